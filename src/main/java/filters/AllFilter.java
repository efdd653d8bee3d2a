package filters;

import com.monetization.ads.exo.drm.KindFilter;

/** The filter that lets every histogram through, the reporter's default. */
public final class AllFilter extends KindFilter {
    public static final AllFilter INSTANCE = new AllFilter();

    private AllFilter() {
        // Kind 0 marks the filter that lets everything through.
        super(0);
    }
}
