package androidx.appcompat.widget;

import app.tasks.FontLoadResult;

/** Receives the result of a font load. */
public interface FontLoadListener {
    /**
     * Check result before typeface, because a failed load carries a null typeface.
     */
    void onFontLoaded(FontLoadResult result);
}
