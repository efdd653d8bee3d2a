/*
 * Insets RecyclerView grid cells so that the gaps between columns and at both outer edges all
 * equal spacing.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.Checks;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacing;

    public GridSpacingDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Checks.checkNotNullParameter(outRect, "outRect");
        Checks.checkNotNullParameter(view, "view");
        Checks.checkNotNullParameter(parent, "parent");
        Checks.checkNotNullParameter(state, "state");
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        int space = this.spacing;
        // Integer division splits spacing across columns: with 3 columns and spacing 12, column 0
        // gets left 12 and right 4, column 1 gets 8 and 8, and column 2 gets 4 and 12, so each
        // inner gap is 4+8 or 8+4, which is 12.
        outRect.left = space - ((column * space) / spanCount);
        outRect.right = ((column + 1) * space) / spanCount;
        // Only first-row items get a top inset; the bottom inset on every item supplies the gaps
        // between rows.
        if (position < spanCount) {
            outRect.top = space;
        }
        outRect.bottom = space;
    }
}
