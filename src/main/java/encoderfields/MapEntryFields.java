package encoderfields;

import encoders.FieldDescriptor;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The fields a Map.Entry is written with. */
public final class MapEntryFields {
    public static final Charset charset = StandardCharsets.UTF_8;
    public static final FieldDescriptor keyField = new FieldDescriptor("key");
    public static final FieldDescriptor valueField = new FieldDescriptor("value");

    private MapEntryFields() {
    }
}
