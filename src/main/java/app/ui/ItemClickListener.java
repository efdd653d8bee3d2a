/*
 * Forwards a tile click to the adapter's itemClickListener with the tile's position and the
 * adapter's unlockedCount, doing nothing when no listener is set.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.functions.Function2;

import util.Checks;

public final class ItemClickListener implements View.OnClickListener {
    public final ItemAdapter adapter;
    public final int position;

    public ItemClickListener(ItemAdapter itemAdapter, int position) {
        this.adapter = itemAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ItemAdapter itemAdapter = this.adapter;
        Checks.checkNotNullParameter(itemAdapter, "this$0");
        Function2 listener = itemAdapter.itemClickListener;
        if (listener != null) {
            // unlockedCount is read at click time rather than bind time, so it reflects any change
            // made since the row was bound.
            listener.invoke(Integer.valueOf(this.position), Integer.valueOf(itemAdapter.unlockedCount));
        }
    }
}
