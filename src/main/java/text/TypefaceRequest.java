package text;

/** A typeface being loaded, and the callback (a TypefaceCallback, or null) that wants it. */
public final class TypefaceRequest {
    /**
     * Typed as Object, so a wrong type shows only where it is cast.
     */
    public final Object callback;

    public TypefaceRequest(Object callback) {
        this.callback = callback;
    }
}
