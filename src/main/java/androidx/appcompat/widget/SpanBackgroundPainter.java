/*
 * Turns a span's border and background data into paints once, resolving each expression through
 * the resolver and converting dp lengths to pixels, then draws pieces of the span as rounded
 * rectangles on the canvas it was given. Values are read at construction, so draw only reuses the
 * paints; the fill is drawn before the stroke, which keeps the border on top.
 */
package androidx.appcompat.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.json.expression.BackgroundSpanData;
import app.json.expression.SpanBorderData;

import expression.ExpressionResolver;

/**
 * Draws one piece of a span's background and border on a canvas. cornerRadii holds the corner radii in
 * pixels, or null when the border has no corner radius.
 */
public final class SpanBackgroundPainter {
    /**
     * Eight equal entries, an x and a y radius for each of the four corners, as Path.addRoundRect
     * expects.
     */
    public final float[] cornerRadii;
    private final Canvas canvas;
    private final Paint fill;
    private final Paint stroke;

    public SpanBackgroundPainter(DisplayMetrics metrics, SpanBorderData border, BackgroundSpanData background, Canvas canvas, ExpressionResolver resolver) {
        this.canvas = canvas;
        float[] radii = null;
        Paint strokePaint = null;
        if (border != null) {
            if (border.cornerRadius != null) {
                radii = new float[8];
                java.util.Arrays.fill(radii, px(metrics, border.cornerRadius.evaluate(resolver)));
            }
            // A border stroke needs both width and colour; with only one of them no stroke is
            // drawn.
            if (border.strokeWidth != null && border.strokeColor != null) {
                strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeWidth(px(metrics, border.strokeWidth.evaluate(resolver)));
                strokePaint.setColor(border.strokeColor.evaluate(resolver));
            }
        }
        Paint fillPaint = null;
        if (background != null) {
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setColor(background.color.evaluate(resolver));
        }
        this.cornerRadii = radii;
        this.fill = fillPaint;
        this.stroke = strokePaint;
    }

    private static float px(DisplayMetrics metrics, long dp) {
        // Scales by the screen density: 4 dp at density 2.0 gives 8 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /** Draws the rounded background between the two x positions, whichever is larger, and its border. */
    public final void draw(float[] radii, float left, float top, float right, float bottom) {
        Path path = new Path();
        // min and max let the x positions come in either order: left 120 and right 40 give a rect
        // from 40 to 120.
        RectF rect = new RectF(Math.min(left, right), top, Math.max(left, right), bottom);
        path.addRoundRect(rect, radii == null ? new float[8] : radii, Path.Direction.CW);
        if (fill != null) {
            canvas.drawPath(path, fill);
        }
        if (stroke != null) {
            canvas.drawPath(path, stroke);
        }
    }
}
