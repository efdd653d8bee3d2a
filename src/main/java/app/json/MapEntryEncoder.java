/*
 * An object encoder whose behaviour is fixed by the type given at construction; EncoderRegistry
 * builds its shared fallback with type 0.
 */
package app.json;

import com.google.firebase.encoders.EncodingException;

import encoderfields.MapEntryFields;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {
    // 1 encodes a map entry as key/value fields; any other type reports a missing encoder
    public final int type;

    public MapEntryEncoder(int type) {
        this.type = type;
    }

    @Override // Encoder
    public final void encode(Object obj, Object contextObj) throws IOException {
        switch (this.type) {
            case 0:
                // This is the not-found path: an unmatched java.util.UUID yields the message
                // Couldn't find encoder for type java.util.UUID.
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                // Both fields go through the context's add, so with JsonValueWriter as the context
                // a null key or value is written as null or dropped, following its
                // ignoreNullValues setting.
                ObjectEncoderContext entryContext = (ObjectEncoderContext) contextObj;
                Object key = entry.getKey();
                entryContext.add(MapEntryFields.keyField, key);
                entryContext.add(MapEntryFields.valueField, entry.getValue());
                return;
            default:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
