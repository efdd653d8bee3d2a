package ui;

import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import app.json.expression.HorizontalAlignment;
import app.json.expression.VerticalAlignment;

import async.AsyncResult;

import model.SizeUnit;

/** Helpers shared by the view binding and background code. */
public final class DivViewUtils {
    private DivViewUtils() {
    }

    public static int toGravity(HorizontalAlignment horizontal, VerticalAlignment vertical) {
        // Any value other than LEFT or RIGHT, null included, centres horizontally. The same holds
        // for vertical below.
        int h = horizontal == HorizontalAlignment.LEFT ? Gravity.LEFT
                : horizontal == HorizontalAlignment.RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        int v = vertical == VerticalAlignment.TOP ? Gravity.TOP
                : vertical == VerticalAlignment.BOTTOM ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
        // Horizontal and vertical gravities use separate bits, so OR keeps both, e.g. RIGHT |
        // BOTTOM.
        return h | v;
    }

    public static void applyFontSize(TextView view, int size, SizeUnit unit) {
        view.setTextSize(unit.typedValueUnit, size);
    }

    /** Letter spacing is given in the font size's unit; the view takes it in ems. */
    public static void applyLetterSpacing(TextView view, double spacing, int fontSize) {
        // Example: spacing 2 at font size 20 gives 2 / 20 = 0.1 em. fontSize must not be 0.
        view.setLetterSpacing((float) (spacing / fontSize));
    }

    /** A null line height leaves the font's own line spacing. */
    public static void applyLineHeight(TextView view, Long lineHeight, SizeUnit unit) {
        if (lineHeight == null) {
            // No extra spacing and a multiplier of 1 restore the font's own line spacing.
            view.setLineSpacing(0f, 1f);
        } else if (Build.VERSION.SDK_INT >= 28) {
            DisplayMetrics metrics = view.getResources().getDisplayMetrics();
            // Converted to pixels in the given unit, then rounded to the nearest pixel.
            view.setLineHeight(Math.round(TypedValue.applyDimension(unit.typedValueUnit, lineHeight, metrics)));
        }
    }

    public static int dpToPx(long dp, DisplayMetrics metrics) {
        // Rounds to the nearest pixel, e.g. 35 dp at density 1.0 gives 35.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    /** A result that has already arrived. */
    public static AsyncResult completed(Object value) {
        AsyncResult result = new AsyncResult();
        // Completed before it is returned, so callers never see it pending.
        result.complete(value);
        return result;
    }
}
