package net.jalvovia;

/**
 * Body backed by a buffered source. Either a RealBufferedSource or an in-memory Buffer can serve
 * as that source.
 */
public final class RealResponseBody extends ResponseBody {
    public final long contentLength;
    public final io.BufferedSource source;

    public RealResponseBody(long contentLength, io.RealBufferedSource source) {
        this.contentLength = contentLength;
        this.source = source;
    }

    public RealResponseBody(long contentLength, io.Buffer source) {
        this.contentLength = contentLength;
        this.source = source;
    }
}
