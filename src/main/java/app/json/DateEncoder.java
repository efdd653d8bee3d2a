/*
 * Encodes a Date value by formatting it in UTC with millisecond precision and adding the text to
 * the encoding context as a string.
 */
package app.json;

import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Writes a Date as an ISO 8601 string in UTC, such as 2024-05-01T12:30:00.000Z. */
public final class DateEncoder implements ValueEncoder {
    @Override
    public final void encode(Object obj, Object context) throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // Without UTC the literal Z would label local time.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        ((ValueEncoderContext) context).addString(format.format((Date) obj));
    }
}
