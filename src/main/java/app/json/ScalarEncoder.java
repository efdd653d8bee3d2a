/*
 * A value encoder that writes one scalar through a ValueEncoderContext; EncoderRegistry creates
 * one instance per kind, 0 for String and 1 for Boolean.
 */
package app.json;

import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;

public final class ScalarEncoder implements ValueEncoder {
    // 0 encodes a String, any other type a Boolean
    public final int type;

    public ScalarEncoder(int type) {
        this.type = type;
    }

    @Override // Encoder
    public final void encode(Object obj, Object contextObj) throws IOException {
        switch (this.type) {
            case 0:
                ((ValueEncoderContext) contextObj).addString((String) obj);
                return;
            // obj must be a Boolean here or the cast throws ClassCastException, and a null obj
            // fails on booleanValue.
            default:
                ((ValueEncoderContext) contextObj).addBoolean(((Boolean) obj).booleanValue());
                return;
        }
    }
}
