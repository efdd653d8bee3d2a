package div.text;

import android.text.Layout;

/** The vertical bounds of a layout's lines that span backgrounds are drawn between. */
public abstract class SpanMetrics {
    /**
     * Pixels from the layout's top. The top of the next line equals the bottom of this one.
     */
    public static int lineTop(Layout layout, int line) {
        return layout.getLineTop(line);
    }

    public static int lineBottom(Layout layout, int line) {
        return layout.getLineBottom(line);
    }
}
