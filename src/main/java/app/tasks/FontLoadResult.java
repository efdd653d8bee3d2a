package app.tasks;

import android.graphics.Typeface;

/** A loaded typeface with result 0, or no typeface and the reason it failed (-3: the font did not load). */
public final class FontLoadResult {
    public final Typeface typeface;
    public final int result;

    public FontLoadResult(Typeface typeface) {
        this.typeface = typeface;
        // Result 0 marks success. Failure codes come through the int constructor.
        this.result = 0;
    }

    public FontLoadResult(int result) {
        this.typeface = null;
        this.result = result;
    }
}
