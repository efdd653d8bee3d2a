package com.monetization.ads.exo.drm;

import filters.HistogramFilter;

/** A histogram filter; b is its kind. */
public class s_2 implements HistogramFilter {
    public final int b;

    public s_2(int b) {
        this.b = b;
    }
}
