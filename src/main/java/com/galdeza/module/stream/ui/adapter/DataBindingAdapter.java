package com.galdeza.module.stream.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.strike.moudle.base.adapter.BaseRecyclerAdapter;

/**
 * List adapter of the live pages whose rows are data-binding layouts: the shared item list, with
 * removal by position, from the top and of everything.
 */
public abstract class DataBindingAdapter<T> extends BaseRecyclerAdapter<T> {

    public DataBindingAdapter(Context context) {
        super(context);
    }

    /**
     * Subclasses bind their own binding type; nothing is common to every row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * The position must be in range, or remove throws before anything is notified.
     */
    public void removeItem(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    public void removeItemsFromTop(int count) {
        // Clamped: asking for more than there are removes all, and zero or a negative count
        // removes nothing.
        int n = Math.min(count, mItems.size());
        if (n <= 0) return;
        // Clearing the sublist removes from the backing list in one step, so the notified range
        // 0..n matches.
        mItems.subList(0, n).clear();
        notifyItemRangeRemoved(0, n);
    }

    public void removeAllItems() {
        mItems.clear();
        // A full refresh, so there are no per-item removal animations.
        notifyDataSetChanged();
    }
}
