package net.jalvovia;

import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.Protocol;
import okhttp3.internal.connection.Exchange;

/** The parts of a Response being built; newBuilder fills them from an existing response. */
public final class ResponseBuilder {
    public tuples.ValuePair request;
    public Protocol protocol;
    public int code;
    public String message;
    public Handshake handshake;
    public Headers.Builder headers;
    public ResponseBody body;
    public Response networkResponse;
    public Response cacheResponse;
    public Response priorResponse;
    public long sentRequestAtMillis;
    public long receivedResponseAtMillis;
    public Exchange exchange;

    /** The argument is ignored; the code starts unset (-1) and the headers empty. */
    public ResponseBuilder(int marker) {
        // -1 marks the code as not yet set, apart from any real status code.
        code = -1;
        // Headers start as an empty builder rather than null, so they can be added to at once.
        headers = new Headers.Builder();
    }
}
