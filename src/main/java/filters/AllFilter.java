package filters;

import com.monetization.ads.exo.drm.s_2;

/** The filter that lets every histogram through, the reporter's default. */
public final class AllFilter extends s_2 {
    public static final AllFilter INSTANCE = new AllFilter();

    private AllFilter() {
        super(0);
    }
}
