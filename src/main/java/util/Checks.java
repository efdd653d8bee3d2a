package util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import app.ui.ScaleTouchListener;

/**
 * The project's shared checks and small helpers, called from Java code that follows Kotlin's
 * conventions for null checks.
 */
public final class Checks {
    private Checks() {
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            // Throws NullPointerException naming the parameter, not IllegalArgumentException.
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNullValue(Object value, String expression) {
        // Same check and message as checkNotNullExpressionValue.
        checkNotNullExpressionValue(value, expression);
    }

    public static boolean areEqual(Object first, Object second) {
        // Null equals only null. Otherwise first's equals decides, so swapping the arguments can
        // change the result for an asymmetric equals.
        return first == null ? second == null : first.equals(second);
    }

    /** Appends one element of a joined string: transformed when a transform is given. */
    public static void appendElement(StringBuilder out, Object element, kotlin.jvm.functions.Function1 transform) {
        if (transform != null) {
            // The transform's result must be a CharSequence or null, or the cast throws
            // ClassCastException.
            out.append((CharSequence) transform.invoke(element));
        } else if (element == null || element instanceof CharSequence) {
            // A null element appends the text "null".
            out.append((CharSequence) element);
        } else if (element instanceof Character) {
            // A Character is unboxed and appended as a single char.
            out.append(((Character) element).charValue());
        } else {
            // Any other element is appended through its toString.
            out.append(element);
        }
    }

    /** Hands an error to the collector that gathers a binding's errors. */
    public static void reportError(errors.ErrorCollector collector, Throwable error) {
        collector.add(error);
    }

    /** Throws the failure that a coroutine was resumed with, if any. */
    public static void throwOnFailure(Object result) {
        // Returns normally for a success value and rethrows a failure's exception.
        kotlin.ResultKt.throwOnFailure(result);
    }

    /**
     * Makes the view shrink to scale while pressed; bit 2 of defaultsMask leaves scale at its
     * default of 0.9.
     */
    public static void addScaleEffect(View view, float scale, int defaultsMask) {
        // With bit 2 set, the scale argument is ignored.
        if ((defaultsMask & 2) != 0) {
            scale = 0.9f;
        }
        // Replaces any touch listener the view already had.
        view.setOnTouchListener(new ScaleTouchListener(view, scale));
    }

    /** Grows the view back from scale to its own size. */
    public static void restoreScale(View view, float scale) {
        // Pivots at the view's centre (0.5 of its own width and height), so it grows evenly on all
        // sides.
        Animation animation = new ScaleAnimation(scale, 1.0f, scale, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Keeps the final 1.0 scale once the 100 ms animation ends.
        animation.setFillAfter(true);
        animation.setDuration(100L);
        view.startAnimation(animation);
    }
}
