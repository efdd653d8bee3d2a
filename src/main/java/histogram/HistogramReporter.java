/*
 * Sends histogram reports through a delegate set at construction. The static report first applies
 * its default flags. It then acts only when the filter's kind is 11: it casts the delegate to
 * NoOpHistogramDelegate and, when there is a prefix, also builds and checks a dotted histogram
 * name.
 */
package histogram;

import com.monetization.ads.exo.drm.KindFilter;

import filters.AllFilter;
import filters.HistogramFilter;

import java.util.Objects;

import util.Checks;

public final class HistogramReporter {
    public final HistogramDelegate delegate;

    public HistogramReporter(HistogramDelegate histogramReporterDelegate) {
        Checks.checkNotNullParameter(histogramReporterDelegate, "histogramReporterDelegate");
        this.delegate = histogramReporterDelegate;
    }

    /**
     * Only bits 4 and 16 of defaultsMask are read. reporter must be non-null and filter must be an
     * KindFilter, or the cast throws.
     */
    public static void report(HistogramReporter reporter, String name, long value, String prefix, String detail, HistogramFilter filter, int defaultsMask) {
        // Set bits of the mask mark arguments left at their defaults.
        if ((defaultsMask & 4) != 0) {
            // Example: defaultsMask 20 sets both bits, giving a null prefix and the
            // AllFilter.INSTANCE filter, which then must itself be a KindFilter.
            prefix = null;
        }
        if ((defaultsMask & 16) != 0) {
            filter = AllFilter.INSTANCE;
        }
        Objects.requireNonNull(reporter);
        Checks.checkNotNullParameter(filter, "filter");
        HistogramDelegate delegateValue = reporter.delegate;
        KindFilter filterImpl = (KindFilter) filter;
        int filterKind = filterImpl.kind;
        switch (filterKind) {
            case 11:
                ((NoOpHistogramDelegate) delegateValue).getClass();
                break;
            default:
                break;
        }
        if (prefix != null) {
            // Prefix "app" and name "load" give "app.load".
            String histogramName = prefix + "." + name;
            switch (filterKind) {
                case 11:
                    ((NoOpHistogramDelegate) delegateValue).getClass();
                    Checks.checkNotNullParameter(histogramName, "histogramName");
                    break;
                default:
                    break;
            }
        }
    }
}
