package encoders;

import java.io.IOException;

/** Writes an object as one bare value into the ValueEncoderContext it is given. */
public interface ValueEncoder {
    /**
     * Writes exactly one value, where ObjectEncoder writes named fields.
     */
    void encode(Object obj, Object context) throws IOException;
}
