package encoders;

import java.io.IOException;

/** Takes the one bare value an object is written as. */
public interface ValueEncoderContext {
    ValueEncoderContext addString(String str) throws IOException;

    ValueEncoderContext addBoolean(boolean z) throws IOException;
}
