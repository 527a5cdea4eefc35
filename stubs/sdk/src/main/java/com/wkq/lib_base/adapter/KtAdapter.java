// Stand-in for lib_base's KtAdapter (a private library): a RecyclerView adapter base holding a list of items and an item-view click listener.
package com.wkq.lib_base.adapter;

import android.content.Context;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class KtAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    private final List<T> mItems = new ArrayList<>();
    private OnAdapterViewClickListener<T> mViewClickListener;

    public KtAdapter(Context context) {
        mContext = context;
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    public List<T> getItemList() {
        return mItems;
    }

    /** Appends the items; null adds none. */
    public void addItems(List<T> items) {
        if (items == null) {
            return;
        }
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void removeAllItems() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public OnAdapterViewClickListener<T> getViewClickListener() {
        return mViewClickListener;
    }

    public void setOnViewClickListener(OnAdapterViewClickListener<T> listener) {
        mViewClickListener = listener;
    }

    public interface OnAdapterViewClickListener<T> {
        void onViewClick(View v, T program);
    }

    /** A row made from a data binding; the binding is kept with it. */
    public static class DataBindingViewHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding mBinding;

        public DataBindingViewHolder(View itemView) {
            super(itemView);
        }

        public ViewDataBinding getBinding() {
            return mBinding;
        }

        public void setBinding(ViewDataBinding binding) {
            mBinding = binding;
        }
    }
}
