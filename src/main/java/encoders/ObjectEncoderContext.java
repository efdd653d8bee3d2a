/*
 * Each add method writes one named field of the object being encoded and returns a context, so an
 * ObjectEncoder can chain its calls. The typed variants take primitives directly.
 */
package encoders;

import java.io.IOException;

/** Takes the named fields of the object being written. */
public interface ObjectEncoderContext {
    ObjectEncoderContext add(FieldDescriptor descriptor, Object obj) throws IOException;

    ObjectEncoderContext addInt(FieldDescriptor descriptor, int value) throws IOException;

    ObjectEncoderContext addLong(FieldDescriptor descriptor, long value) throws IOException;

    ObjectEncoderContext addDouble(FieldDescriptor descriptor, double value) throws IOException;

    ObjectEncoderContext addBoolean(FieldDescriptor descriptor, boolean value) throws IOException;
}
