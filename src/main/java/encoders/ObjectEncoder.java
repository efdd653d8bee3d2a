package encoders;

import java.io.IOException;

/** Writes an object's fields into the ObjectEncoderContext it is given. */
public interface ObjectEncoder {
    /**
     * I/O failures from the context pass on to the caller.
     */
    void encode(Object obj, Object context) throws IOException;
}
