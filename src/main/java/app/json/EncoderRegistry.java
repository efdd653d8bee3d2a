/*
 * Collects the encoder lookup tables and settings: a map of object encoders, a map of value
 * encoders, a default encoder and a null-skipping flag. Each instance starts with String, Boolean
 * and Date mapped to shared static value encoders, and registerEncoder adds object encoders.
 */
package app.json;

import encoderconfig.EncoderConfig;
import encoders.ObjectEncoder;

import java.util.Date;
import java.util.HashMap;

public final class EncoderRegistry implements EncoderConfig {
    public static final DateEncoder dateEncoder;
    public static final MapEntryEncoder fallbackEncoder;
    public static final ScalarEncoder stringEncoder;
    public static final ScalarEncoder booleanEncoder;
    public final HashMap objectEncoders = new HashMap();
    public final HashMap valueEncoders = new HashMap();
    public final MapEntryEncoder defaultEncoder;
    public boolean ignoreNullValues;

    static {
        // Type 0 makes its encode throw EncodingException naming the unmatched class.
        fallbackEncoder = new MapEntryEncoder(0);
        stringEncoder = new ScalarEncoder(0);
        booleanEncoder = new ScalarEncoder(1);
        dateEncoder = new DateEncoder();
    }

    public EncoderRegistry() {
        defaultEncoder = fallbackEncoder;
        ignoreNullValues = false;
        valueEncoders.put(String.class, stringEncoder);
        objectEncoders.remove(String.class);
        valueEncoders.put(Boolean.class, booleanEncoder);
        objectEncoders.remove(Boolean.class);
        valueEncoders.put(Date.class, dateEncoder);
        objectEncoders.remove(Date.class);
    }

    @Override // EncoderConfig
    public final EncoderConfig registerEncoder(Class cls, ObjectEncoder encoder) {
        // Dropping the class from valueEncoders keeps it in one map only, and returning this lets
        // calls chain.
        objectEncoders.put(cls, encoder);
        valueEncoders.remove(cls);
        return this;
    }
}
