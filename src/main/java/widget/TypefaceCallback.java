package widget;

import android.graphics.Typeface;

/** Receives a loaded typeface. */
public interface TypefaceCallback {
    /**
     * There is no failure callback. Only a loaded typeface is delivered.
     */
    void onTypefaceLoaded(Typeface typeface);
}
