package com.monetization.ads.exo.drm;

import filters.HistogramFilter;

/** A histogram filter of the given kind, which HistogramReporter reads. */
public class KindFilter implements HistogramFilter {
    /**
     * Kind 0 is the one AllFilter uses to let every histogram through.
     */
    public final int kind;

    public KindFilter(int kind) {
        this.kind = kind;
    }
}
