package encoders;

import java.io.IOException;

/** Takes the named fields of the object being written. */
public interface ObjectEncoderContext {
    ObjectEncoderContext add(FieldDescriptor descriptor, Object obj) throws IOException;

    ObjectEncoderContext addInt(FieldDescriptor descriptor, int i) throws IOException;

    ObjectEncoderContext addLong(FieldDescriptor descriptor, long j) throws IOException;

    ObjectEncoderContext addDouble(FieldDescriptor descriptor, double d) throws IOException;

    ObjectEncoderContext addBoolean(FieldDescriptor descriptor, boolean z) throws IOException;
}
