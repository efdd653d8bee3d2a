package ui;

import async.AsyncResult;

/** Helpers shared by the view binding and background code. */
public final class DivViewUtils {
    private DivViewUtils() {
    }

    /** A result that has already arrived. */
    public static AsyncResult completed(Object value) {
        AsyncResult result = new AsyncResult();
        result.complete(value);
        return result;
    }
}
