package util;

import java.io.Closeable;

/** Closing without failing on a checked exception. */
public final class Closeables {
    private Closeables() {
    }

    /** Closes closeable, ignoring any checked exception; runtime exceptions still pass. */
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
            // Nothing to do: the resource is being given up.
        }
    }
}
