package encoderconfig;

import encoders.ObjectEncoder;

/** Where callers register the encoders of their own classes. */
public interface EncoderConfig {
    /**
     * Returns a config, so registrations can be chained in one expression.
     */
    EncoderConfig registerEncoder(Class cls, ObjectEncoder encoder);
}
