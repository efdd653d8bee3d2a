package behavior;

import android.content.Context;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/** An app bar's behavior whose fling a scroller drives and which settles fully open or closed. */
public class ScrollingHeaderBehavior extends AppBarLayout.Behavior {
    /**
     * Made once per behavior from the context it is built with.
     */
    public OverScroller scroller;

    public ScrollingHeaderBehavior(Context context) {
        scroller = new OverScroller(context);
    }

    /** Moves the header to offset, kept within its scroll range. */
    public void setScrollOffset(CoordinatorLayout parent, View header, int offset) {
        int range = ((AppBarLayout) header).getTotalScrollRange();
        // Clamps into the range from -range to 0: with a range of 200, an offset of -250 becomes
        // -200, and 30 becomes 0.
        setTopAndBottomOffset(Math.max(-range, Math.min(0, offset)));
    }

    /** Settles the header fully open or fully closed, whichever is nearer. */
    public void settle(CoordinatorLayout parent, AppBarLayout header) {
        int range = header.getTotalScrollRange();
        // The halfway point decides: with a range of 200, an offset of -120 closes to -200, and
        // -80 opens to 0.
        setTopAndBottomOffset(getTopAndBottomOffset() < -range / 2 ? -range : 0);
    }

    /** A header scrolled away from its top shows as lifted. */
    public boolean shouldLift(CoordinatorLayout parent) {
        // Any offset other than zero, part way or fully closed, counts as lifted.
        return getTopAndBottomOffset() != 0;
    }
}
