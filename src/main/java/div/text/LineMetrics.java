/*
 * Holds a view, a resolver and an int kind. BackgroundSpanDrawer reads kind to choose single-line
 * or per-line drawing, and uses the view's display metrics and the resolver for its painter.
 */
package div.text;

import android.view.View;

import expression.ExpressionResolver;

import util.Checks;

public final class LineMetrics extends SpanMetrics {
    public final int kind;
    public final View view;
    public final ExpressionResolver resolver;

    public LineMetrics(View view, ExpressionResolver resolver, int kind) {
        this.kind = kind;
        Checks.checkNotNullParameter(view, "view");
        Checks.checkNotNullParameter(resolver, "resolver");
        this.view = view;
        this.resolver = resolver;
    }
}
