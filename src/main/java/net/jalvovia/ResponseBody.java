package net.jalvovia;

import java.io.Closeable;

public abstract class ResponseBody implements Closeable {
    @Override
    public final void close() {
        // Casts itself to RealResponseBody, so any other subclass throws ClassCastException when
        // closed.
        util.Closeables.closeQuietly(((RealResponseBody) this).source);
    }
}
