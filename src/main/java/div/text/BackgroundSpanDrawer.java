/*
 * Paints backgrounds behind DivBackgroundSpan ranges of laid-out text. Callers put spans in the
 * list. drawBackground then maps each span's start and end offsets to layout lines and x
 * positions, and hands rectangles and corner radii to a new SpanBackgroundPainter per span. A span
 * on one line becomes one rectangle. A span across lines splits into a first-line piece,
 * edge-to-edge middle pieces and a last-line piece, with the painter's corner radii divided
 * between the first and last pieces.
 */
package div.text;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.widget.SpanBackgroundPainter;

import com.yandex.div.core.util.text.DivBackgroundSpan;

import kotlin.Lazy;
import kotlin.LazyKt;

import expression.ExpressionResolver;

import java.util.ArrayList;
import java.util.Iterator;

import app.json.expression.BackgroundSpanData;
import app.json.expression.SpanBorderData;

import util.Checks;

import views.ViewContext;

public final class BackgroundSpanDrawer {
    public final ExpressionResolver resolver;
    public final View view;

    /**
     * Spans to paint, filled by callers; drawBackground casts each element to DivBackgroundSpan,
     * so any other type throws ClassCastException.
     */
    public final ArrayList spans;
    public final Lazy lineStartMetrics;
    public final Lazy lineEndMetrics;

    public BackgroundSpanDrawer(ViewContext view, ExpressionResolver resolver) {
        Checks.checkNotNullParameter(resolver, "resolver");
        this.view = view;
        this.resolver = resolver;
        spans = new ArrayList();
        // lineStartMetrics is read when a span starts and ends on one line, and lineEndMetrics
        // otherwise. Each is built through Kotlin's lazy.
        lineStartMetrics = LazyKt.lazy(new MetricsInitializer(this, 1));
        lineEndMetrics = LazyKt.lazy(new MetricsInitializer(this, 0));
    }

    /**
     * Only canvas is checked; text and layout are used directly, and each span must belong to text
     * for its start and end offsets to be meaningful.
     */
    public final void drawBackground(Canvas canvas, Spanned text, Layout layout) {
        Checks.checkNotNullParameter(canvas, "canvas");
        Iterator spansIterator = spans.iterator();
        while (spansIterator.hasNext()) {
            DivBackgroundSpan span = (DivBackgroundSpan) spansIterator.next();
            int startLineIndex = layout.getLineForOffset(text.getSpanStart(span));
            int endLineIndex = layout.getLineForOffset(text.getSpanEnd(span));
            // x1 and x2 are the horizontal pixel positions of the span's start and end, truncated
            // to int; in right-to-left text x2 can be less than x1.
            int x1 = (int) layout.getPrimaryHorizontal(text.getSpanStart(span));
            int x2 = (int) layout.getPrimaryHorizontal(text.getSpanEnd(span));

            SpanMetrics metrics = startLineIndex == endLineIndex
                    ? (SpanMetrics) lineStartMetrics.getValue()
                    : (SpanMetrics) lineEndMetrics.getValue();
            SpanBorderData border = span.border;
            BackgroundSpanData background = span.background;
            // The kind of the chosen metrics decides how the span is drawn.
            LineMetrics lineMetrics = (LineMetrics) metrics;
            if (lineMetrics.kind != 0) {
                // A single line being styled.
                int top = SpanMetrics.lineTop(layout, startLineIndex);
                int bottom = SpanMetrics.lineBottom(layout, startLineIndex);
                // min and max order the edges so right-to-left spans still get a positive width,
                // e.g. x1 = 120 and x2 = 40 give left 40 and right 120.
                int left = Math.min(x1, x2);
                int right = Math.max(x1, x2);

                // Display metrics come from the metrics object's view, not from this drawer's view
                // field.
                DisplayMetrics displayMetrics = lineMetrics.view.getResources().getDisplayMetrics();
                Checks.checkNotNullValue(displayMetrics, "view.resources.displayMetrics");
                SpanBackgroundPainter helper = new SpanBackgroundPainter(displayMetrics, border, background, canvas, lineMetrics.resolver);
                helper.draw(helper.cornerRadii, left, top, right, bottom);
                continue;
            }

            // Multi line spans draw each line separately.

            // Draw the first line.
            int layoutDirection = layout.getParagraphDirection(startLineIndex);
            // The first piece runs from x1 to the edge where the line breaks: the left edge in
            // right-to-left paragraphs, the right edge otherwise.
            float lineBreak = layoutDirection == Layout.DIR_RIGHT_TO_LEFT
                    ? layout.getLineLeft(startLineIndex)
                    : layout.getLineRight(startLineIndex);

            int top = SpanMetrics.lineTop(layout, startLineIndex);
            int bottom = SpanMetrics.lineBottom(layout, startLineIndex);

            DisplayMetrics displayMetrics = lineMetrics.view.getResources().getDisplayMetrics();
            Checks.checkNotNullValue(displayMetrics, "view.resources.displayMetrics");
            SpanBackgroundPainter helper = new SpanBackgroundPainter(displayMetrics, border, background, canvas, lineMetrics.resolver);
            // The first line copies only indices 0, 1, 6 and 7 from the source array and keeps 2
            // to 5 at zero. If helper.cornerRadii is null, all eight stay zero.
            float[] radiiFirst = new float[8];
            float[] radiiSrc = helper.cornerRadii;
            if (radiiSrc != null) {
                radiiFirst[0] = radiiSrc[0];
                radiiFirst[1] = radiiSrc[1];
                radiiFirst[2] = 0.0f;
                radiiFirst[3] = 0.0f;
                radiiFirst[4] = 0.0f;
                radiiFirst[5] = 0.0f;
                radiiFirst[6] = radiiSrc[6];
                radiiFirst[7] = radiiSrc[7];
            }
            helper.draw(radiiFirst, x1, top, (int) lineBreak, bottom);

            // Draw the middle lines.
            for (int i = startLineIndex + 1; i < endLineIndex; i++) {
                top = SpanMetrics.lineTop(layout, i);
                bottom = SpanMetrics.lineBottom(layout, i);
                float left = layout.getLineLeft(i);
                float right = layout.getLineRight(i);
                helper.draw(new float[8],
                        (int) left,
                        top,
                        (int) right,
                        bottom);
            }

            // Draw the end line.
            int lineStart = (int) (layoutDirection == Layout.DIR_RIGHT_TO_LEFT
                    ? layout.getLineRight(endLineIndex)
                    : layout.getLineLeft(endLineIndex));

            top = SpanMetrics.lineTop(layout, endLineIndex);
            bottom = SpanMetrics.lineBottom(layout, endLineIndex);

            // Keeps indices 2 to 5 and zeroes the rest, the complement of the first piece, so
            // between them the two pieces carry all eight source values; null radii leave all
            // eight zero.
            float[] radiiLast = new float[8];
            float[] endLineRadiiOut = helper.cornerRadii;
            if (endLineRadiiOut != null) {
                radiiLast[0] = 0.0f;
                radiiLast[1] = 0.0f;
                radiiLast[2] = endLineRadiiOut[2];
                radiiLast[3] = endLineRadiiOut[3];
                radiiLast[4] = endLineRadiiOut[4];
                radiiLast[5] = endLineRadiiOut[5];
                radiiLast[6] = 0.0f;
                radiiLast[7] = 0.0f;
            }
            helper.draw(radiiLast, lineStart, top, x2, bottom);
        }
    }
}
