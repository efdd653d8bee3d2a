/*
 * Checks Response against a fixed request, header set and timestamps. The tests cover its string
 * form, case-insensitive header lookup, and a builder that carries each part while copying the
 * headers. They also check that close shuts the body's source and fails when there is no body.
 */
package net.jalvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import tuples.ValuePair;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okio.Buffer;
import okio.Okio;
import okio.RealBufferedSource;

import org.junit.Test;

public class ResponseTest {
    /**
     * The request pairs the URL with null; toString prints this URL, query included.
     */
    private final ValuePair request = new ValuePair(HttpUrl.get("https://example.com/riddles?page=2"), null);
    private final Headers headers = Headers.of("Content-Type", "application/json");

    private Response response(ResponseBody body) {
        // From the builder checks below, 200 is the code, "OK" the message, 10 the sent time and
        // 20 the received time, in milliseconds.
        return new Response(request, Protocol.HTTP_1_1, "OK", 200, null, headers, body, null, null, null, 10L, 20L, null);
    }

    @Test
    public void printsItsProtocolCodeMessageAndUrl() {
        assertEquals("Response{protocol=http/1.1, code=200, message=OK, url=https://example.com/riddles?page=2}",
                response(null).toString());
    }

    @Test
    public void headerGivesTheValueOrNull() {
        Response response = response(null);
        // The lookup ignores case, so "content-type" finds the "Content-Type" header; an absent
        // name gives null.
        assertEquals("application/json", Response.header(response, "content-type"));
        assertNull(Response.header(response, "Location"));
    }

    @Test
    public void newBuilderHoldsEveryPart() {
        RealResponseBody body = new RealResponseBody(2L, new Buffer().writeUtf8("{}"));
        Response response = response(body);
        ResponseBuilder builder = response.newBuilder();
        assertSame(request, builder.request);
        assertEquals(Protocol.HTTP_1_1, builder.protocol);
        assertEquals(200, builder.code);
        assertEquals("OK", builder.message);
        assertSame(body, builder.body);
        assertEquals(10L, builder.sentRequestAtMillis);
        assertEquals(20L, builder.receivedResponseAtMillis);
        // The builder holds a header builder, so adding to it and building gives new Headers while
        // the response's own headers stay without X-Extra.
        Headers copy = builder.headers.add("X-Extra", "1").build();
        assertEquals("1", copy.get("X-Extra"));
        assertNull(response.headers.get("X-Extra"));
        assertNotSame(response.headers, copy);
    }

    @Test
    public void closeClosesTheBodySourceAndRefusesWithoutBody() {
        // The buffered source wraps a Buffer so that isOpen can show whether closing the response
        // reached it.
        RealBufferedSource source = (RealBufferedSource) Okio.buffer((okio.Source) new Buffer().writeUtf8("data"));
        response(new RealResponseBody(4L, source)).close();
        assertFalse(source.isOpen());
        // With a null body, close throws instead of doing nothing.
        IllegalStateException error = assertThrows(IllegalStateException.class, () -> response(null).close());
        assertEquals("response is not eligible for a body and must not be closed", error.getMessage());
    }
}
