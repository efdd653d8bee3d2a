package div.text;

import kotlin.jvm.functions.Function0;

/** Makes the drawer's line metrics of the given kind when they are first needed. */
public final class MetricsInitializer implements Function0<LineMetrics> {
    public final BackgroundSpanDrawer drawer;
    public final int kind;

    public MetricsInitializer(BackgroundSpanDrawer drawer, int kind) {
        this.drawer = drawer;
        this.kind = kind;
    }

    @Override
    public final LineMetrics invoke() {
        // Reads the drawer's view and resolver when called, not when this initializer is built.
        return new LineMetrics(drawer.view, drawer.resolver, kind);
    }
}
