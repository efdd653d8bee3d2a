package encoderfields;

import encoders.FieldDescriptor;


/** The fields a Map.Entry is written with. */
public final class MapEntryFields {
    /**
     * Each entry is written as two fields, named key and value.
     */
    public static final FieldDescriptor keyField = new FieldDescriptor("key");
    public static final FieldDescriptor valueField = new FieldDescriptor("value");

    private MapEntryFields() {
    }
}
