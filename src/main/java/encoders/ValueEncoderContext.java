package encoders;

import java.io.IOException;

/** Takes the one bare value an object is written as. */
public interface ValueEncoderContext {
    /**
     * Returns a context so calls chain. Each object is written as one value.
     */
    ValueEncoderContext addString(String value) throws IOException;

    ValueEncoderContext addBoolean(boolean value) throws IOException;
}
