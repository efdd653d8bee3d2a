/*
 * Holds one HTTP response: request, protocol, status, handshake, headers, body, the linked
 * network, cache and prior responses, timing and the Exchange. newBuilder copies every field into
 * a ResponseBuilder for making a changed copy, and close passes through to the body, which only
 * works when a body is present.
 */
package net.jalvovia;

import java.io.Closeable;

import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.internal.connection.Exchange;

public final class Response implements Closeable {
    public final tuples.ValuePair request;
    public final Protocol protocol;
    public final String message;
    public final int code;
    public final Handshake handshake;
    public final Headers headers;
    public final ResponseBody body;
    public final Response networkResponse;
    public final Response cacheResponse;
    public final Response priorResponse;
    /**
     * Both times are in milliseconds as given to the constructor, and nothing here checks their
     * order.
     */
    public final long sentRequestAtMillis;
    public final long receivedResponseAtMillis;
    public final Exchange exchange;

    public Response(tuples.ValuePair request, Protocol protocol, String message, int code,
                    Handshake handshake, Headers headers, ResponseBody body, Response networkResponse, Response cacheResponse,
                    Response priorResponse, long sentRequestAtMillis, long receivedResponseAtMillis, Exchange exchange) {

        this.request = request;
        this.protocol = protocol;
        this.message = message;
        this.code = code;
        this.handshake = handshake;
        this.headers = headers;
        this.body = body;
        this.networkResponse = networkResponse;
        this.cacheResponse = cacheResponse;
        this.priorResponse = priorResponse;
        this.sentRequestAtMillis = sentRequestAtMillis;
        this.receivedResponseAtMillis = receivedResponseAtMillis;
        this.exchange = exchange;
    }

    @Override
    public final String toString() {
        // The url shown is the request's first field cast to HttpUrl, so that field must hold an
        // HttpUrl or toString throws ClassCastException.
        return "Response{protocol=" + protocol + ", code=" + code + ", message=" + message + ", url=" + (HttpUrl) request.first + '}';
    }

    public static String header(Response response, String name) {
        // Calling getClass throws NullPointerException on a null response before headers are
        // touched.
        response.getClass();
        // Returns null when no header has that name, per OkHttp's Headers.get; with repeated
        // headers it returns the last value.
        return response.headers.get(name);
    }

    public final ResponseBuilder newBuilder() {
        ResponseBuilder responseBuilder = new ResponseBuilder(0);
        responseBuilder.request = this.request;
        responseBuilder.protocol = this.protocol;
        responseBuilder.code = this.code;
        responseBuilder.message = this.message;
        responseBuilder.handshake = this.handshake;
        // Headers are immutable, so the builder gets its own Headers.Builder and edits to it leave
        // this response's headers unchanged; the body and linked responses are shared, not copied.
        responseBuilder.headers = this.headers.newBuilder();
        responseBuilder.body = this.body;
        responseBuilder.networkResponse = this.networkResponse;
        responseBuilder.cacheResponse = this.cacheResponse;
        responseBuilder.priorResponse = this.priorResponse;
        responseBuilder.sentRequestAtMillis = this.sentRequestAtMillis;
        responseBuilder.receivedResponseAtMillis = this.receivedResponseAtMillis;
        responseBuilder.exchange = this.exchange;
        return responseBuilder;
    }

    @Override
    public final void close() {
        ResponseBody closeable = this.body;
        if (closeable == null) {
            // A response built without a body cannot be closed, so callers must check body before
            // using try-with-resources.
            throw new IllegalStateException("response is not eligible for a body and must not be closed");
        } else {
            closeable.close();
        }
    }
}
