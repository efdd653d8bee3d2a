/*
 * Caches a list row's root layout, status icon and number label; ItemAdapter.onCreateViewHolder
 * fills these fields after construction, so they are null until then.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout rootView;
    public ImageView statusView;
    public TextView numberView;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
