// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): adapter whose items pick their layout by their item type.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private static final int TYPE_NOT_FOUND = -404;

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = getItem(position);
        return item == null ? 0 : item.getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutResId = layouts.get(viewType, TYPE_NOT_FOUND);
        // This stub throws IllegalStateException for an unregistered type. The library passes -404
        // to the inflater, which then fails.
        if (layoutResId == TYPE_NOT_FOUND) {
            throw new IllegalStateException("No layout added with addItemType for item type " + viewType);
        }
        return createBaseViewHolder(parent, layoutResId);
    }
}
