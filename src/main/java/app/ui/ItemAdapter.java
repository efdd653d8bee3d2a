/*
 * Shows itemCount numbered tiles whose icons reflect progress against unlockedCount. Each bound
 * tile gets an ItemClickListener that reports the clicked position and the unlocked count to
 * itemClickListener. Changing the public counts does not redraw rows that are already bound; they
 * update only when rebound.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.adisoft.topishmoqlar.R;

import kotlin.jvm.functions.Function2;

import util.Checks;

public final class ItemAdapter extends RecyclerView.Adapter {
    public Function2 itemClickListener;
    public int itemCount;
    public int unlockedCount;

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        return itemCount;
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        Checks.checkNotNullParameter(itemHolder, "holder");
        int unlocked = unlockedCount;
        ImageView statusView = itemHolder.statusView;
        // With unlockedCount 2, positions 0 and 1 get the ok icon, position 2 gets no icon, and
        // positions 3 and up get the lock.
        if (position < unlocked) {
            statusView.setImageResource(R.drawable.ok);
        } else if (position > unlocked) {
            statusView.setImageResource(R.drawable.lock96);
        } else {
            // Clearing the image matters because holders are recycled and may still show a
            // previous row's icon.
            statusView.setImageDrawable(null);
        }
        TextView tvNumView = itemHolder.numberView;
        tvNumView.setVisibility(View.VISIBLE);
        // Labels are one-based, so position 0 shows 1.
        tvNumView.setText(String.valueOf(position + 1));
        ConstraintLayout content = itemHolder.rootView;
        Checks.addScaleEffect(content, 0.0f, 3);
        // A new listener per bind captures this position.
        content.setOnClickListener(new ItemClickListener(this, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Checks.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        Checks.checkNotNullExpressionValue(itemView, "v");
        ItemViewHolder holder = new ItemViewHolder(itemView);
        // Child views are looked up once here and cached on the holder, so binding does no view
        // searching.
        View findViewById = itemView.findViewById(R.id.tvNum);
        Checks.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tvNum)");
        holder.numberView = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.imgStatus);
        Checks.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.imgStatus)");
        holder.statusView = (ImageView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.root);
        Checks.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.root)");
        holder.rootView = (ConstraintLayout) findViewById3;
        return holder;
    }
}
