/*
 * Closing casts this to RealResponseBody and quietly closes its source.
 */
package net.jalvovia;

import java.io.Closeable;

public abstract class ResponseBody implements Closeable {
    @Override
    public final void close() {
        okhttp3.internal.Util.closeQuietly(((RealResponseBody) this).source);
    }
}
