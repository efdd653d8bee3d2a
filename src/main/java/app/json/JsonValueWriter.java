/*
 * Writes Java values as JSON through an Android JsonWriter, acting as both the object-level and
 * the value-level encoder context. encodeValue picks a form by runtime type and recurses into
 * arrays, collections and maps. For any other object it looks up the exact class in the
 * object-encoder map, then in the value-encoder map, then handles enums, and finally hands the
 * object to the fallback encoder. Encoders call back into add, addInt and the other methods, so
 * one writer carries a whole nested value, and ignoreNullValues decides whether null fields are
 * written or dropped.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;

import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {
    public final JsonWriter jsonWriter;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ObjectEncoder fallbackEncoder;
    public final boolean ignoreNullValues;
    public final boolean active;

    public JsonValueWriter(Writer writer, HashMap objectEncoders, HashMap valueEncoders, MapEntryEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.active = true;
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    @Override // ObjectEncoderContext
    public final ObjectEncoderContext add(FieldDescriptor descriptor, Object obj) throws IOException {
        encodeField(obj, descriptor.name);
        return this;
    }

    @Override // ValueEncoderContext
    public final ValueEncoderContext addString(String value) throws IOException {
        checkOpen();
        this.jsonWriter.value(value);
        return this;
    }

    public final void checkOpen() {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    @Override // ValueEncoderContext
    public final ValueEncoderContext addBoolean(boolean value) throws IOException {
        checkOpen();
        this.jsonWriter.value(value);
        return this;
    }

    /**
     * Primitive fields cannot be null, so the name and value are always written, unlike in add.
     */
    @Override // ObjectEncoderContext
    public final ObjectEncoderContext addBoolean(FieldDescriptor descriptor, boolean value) throws IOException {
        String name = descriptor.name;
        checkOpen();
        jsonWriter.name(name);
        checkOpen();
        jsonWriter.value(value);
        return this;
    }

    @Override // ObjectEncoderContext
    public final ObjectEncoderContext addInt(FieldDescriptor descriptor, int value) throws IOException {
        String name = descriptor.name;
        checkOpen();
        jsonWriter.name(name);
        checkOpen();
        jsonWriter.value(value);
        return this;
    }

    @Override // ObjectEncoderContext
    public final ObjectEncoderContext addLong(FieldDescriptor descriptor, long value) throws IOException {
        String name = descriptor.name;
        checkOpen();
        jsonWriter.name(name);
        checkOpen();
        jsonWriter.value(value);
        return this;
    }

    @Override // ObjectEncoderContext
    public final ObjectEncoderContext addDouble(FieldDescriptor descriptor, double value) throws IOException {
        String name = descriptor.name;
        checkOpen();
        jsonWriter.name(name);
        checkOpen();
        jsonWriter.value(value);
        return this;
    }

    /**
     * Branch order matters: Number, arrays, Collection and Map are tested before the encoder maps,
     * so an encoder registered for, say, ArrayList is never reached because the Collection branch
     * catches it first.
     */
    public final JsonValueWriter encodeValue(Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
        } else if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
        } else if (obj.getClass().isArray()) {
            // For example, the bytes 1, 2, 3 are written as the string AQID.
            if (obj instanceof byte[]) {
                byte[] bytes = (byte[]) obj;
                checkOpen();
                // NO_WRAP makes the bytes one unbroken string rather than a JSON array.
                jsonWriter.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
            } else {
                jsonWriter.beginArray();
                if (obj instanceof int[]) {
                    for (int i : (int[]) obj) {
                        jsonWriter.value(i);
                    }
                } else if (obj instanceof long[]) {
                    for (long j : (long[]) obj) {
                        checkOpen();
                        jsonWriter.value(j);
                    }
                } else if (obj instanceof double[]) {
                    for (double d : (double[]) obj) {
                        jsonWriter.value(d);
                    }
                } else if (obj instanceof boolean[]) {
                    for (boolean z : (boolean[]) obj) {
                        jsonWriter.value(z);
                    }
                } else if (obj instanceof Number[]) {
                    // Boxed elements go back through encodeValue, so an Integer[] of {1, null} is
                    // written as [1,null].
                    for (Number number : (Number[]) obj) {
                        encodeValue(number);
                    }
                } else {
                    for (Object element : (Object[]) obj) {
                        encodeValue(element);
                    }
                }
                jsonWriter.endArray();
            }
        } else if (obj instanceof Collection) {
            jsonWriter.beginArray();
            for (Object item : (Collection) obj) {
                encodeValue(item);
            }
            jsonWriter.endArray();
        } else {
            if (obj instanceof Map) {
                Map map = (Map) obj;
                jsonWriter.beginObject();
                for (Object entryObj : map.entrySet()) {
                    Map.Entry entry = (Map.Entry) entryObj;
                    Object key = entry.getKey();
                    // A key that is not a String makes the cast fail, and the ClassCastException
                    // is wrapped in an EncodingException naming the key and its class; an Integer
                    // key 5 reports 5 of type class java.lang.Integer.
                    try {
                        encodeField(entry.getValue(), (String) key);
                    } catch (ClassCastException e) {
                        throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                    }
                }
                jsonWriter.endObject();
            } else {
                // Lookup uses the exact runtime class, so an encoder registered for a superclass
                // or interface is not found for a subclass.
                ObjectEncoder objectEncoder = (ObjectEncoder) objectEncoders.get(obj.getClass());
                if (objectEncoder != null) {
                    // The surrounding braces come from here, not from the encoder, which receives
                    // this writer as its field context.
                    jsonWriter.beginObject();
                    objectEncoder.encode(obj, this);
                    jsonWriter.endObject();
                } else {
                    ValueEncoder valueEncoder = (ValueEncoder) valueEncoders.get(obj.getClass());
                    if (valueEncoder != null) {
                        // Value encoders get no surrounding braces; they receive this writer as a
                        // ValueEncoderContext and write a bare value.
                        valueEncoder.encode(obj, this);
                    } else if (obj instanceof Enum) {
                        // Enums implementing IntValued are written as their number, others as
                        // their constant name: a RED with getNumber 2 gives 2, and a plain RED
                        // gives "RED".
                        if (obj instanceof IntValued) {
                            int enumNumber = ((IntValued) obj).getNumber();
                            checkOpen();
                            jsonWriter.value(enumNumber);
                        } else {
                            String name = ((Enum) obj).name();
                            checkOpen();
                            jsonWriter.value(name);
                        }
                    } else {
                        // With a type 0 MapEntryEncoder, which is what EncoderRegistry uses as its
                        // default, this call throws EncodingException naming the class after
                        // beginObject has already been written.
                        jsonWriter.beginObject();
                        fallbackEncoder.encode(obj, this);
                        jsonWriter.endObject();
                    }
                }
            }
            return this;
        }
        return this;
    }

    /**
     * Writes one name/value pair. With ignoreNullValues on, a null value writes neither name nor
     * value, so a field a set to null is left out; with it off, the output has "a":null.
     */
    public final JsonValueWriter encodeField(Object obj, String name) throws IOException {
        if (this.ignoreNullValues) {
            if (obj != null) {
                checkOpen();
                this.jsonWriter.name(name);
                encodeValue(obj);
            }
        } else {
            checkOpen();
            this.jsonWriter.name(name);
            if (obj == null) {
                this.jsonWriter.nullValue();
            } else {
                encodeValue(obj);
            }
        }
        return this;
    }
}
