/*
 * Holds a body's declared length and its okio source. Both constructors store either a
 * RealBufferedSource or a Buffer into the same BufferedSource field, which ResponseBody.close
 * closes.
 */
package net.jalvovia;

public final class RealResponseBody extends ResponseBody {
    public final long contentLength;
    public final okio.BufferedSource source;

    public RealResponseBody(long contentLength, okio.RealBufferedSource source) {
        this.contentLength = contentLength;
        this.source = source;
    }

    public RealResponseBody(long contentLength, okio.Buffer source) {
        this.contentLength = contentLength;
        this.source = source;
    }
}
