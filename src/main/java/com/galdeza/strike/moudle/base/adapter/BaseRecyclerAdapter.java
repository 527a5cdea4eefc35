/*
 * Keeps the adapter's items in one mutable list and pairs each change with the matching
 * RecyclerView notification, so that the view's positions stay in step with the list. Subclasses
 * read and change mItems directly and must send their own notifications.
 */
package com.galdeza.strike.moudle.base.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items; subclasses make and bind the view holders.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    /**
     * getList returns this same list, so changes made through it send no notification.
     */
    protected List<T> mItems = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    public List<T> getList() {
        return mItems;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void addItem(T item) {
        mItems.add(item);
        // The new item is last, so its position is size - 1 after the add: for example, 3 items
        // become 4 and position 3 is reported.
        notifyItemInserted(mItems.size() - 1);
    }

    public void addItems(List<T> items) {
        addItems(mItems.size(), items);
    }

    public void addItems(int index, List<T> items) {
        // A null or empty list returns without notifying. The index must lie between 0 and size,
        // or addAll throws.
        if (items == null || items.isEmpty()) return;
        mItems.addAll(index, items);
        notifyItemRangeInserted(index, items.size());
    }

    public void moveItem(T item, int fromPosition, int toPosition) {
        // Removing first shifts the later items down, so toPosition counts in the shortened list.
        // The item passed in is the one inserted, not the one removed.
        mItems.remove(fromPosition);
        mItems.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Replaces all items.
     */
    public void updateItems(List<T> items) {
        mItems.clear();
        // The list is cleared even when items is null, so passing null empties it.
        if (items != null) mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Removes the item and redraws the whole list (not just the range after it).
     */
    public void removeItemNotRange(int position) {
        mItems.remove(position);
        notifyDataSetChanged();
    }
}
