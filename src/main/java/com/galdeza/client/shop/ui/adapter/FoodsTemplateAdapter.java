/*
 * Binds templates, each row showing a title and a two-column grid of the template's entries via
 * FoodsTemplateItemAdapter, followed by one extra blank entry. A grid tap reaches
 * OnMyItemClickListener with the entry, its position, the grid's data size and the template's
 * store id. Edit taps on an entry are forwarded unchanged to OnEditClickListener.
 */
package com.galdeza.client.shop.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.model.StoreTemplateListDataBean;
import com.galdeza.client.shop.model.TemplateListDataBean;
import com.galdeza.module.base.ui.adapter.BaseAdapter;

import java.util.List;

public class FoodsTemplateAdapter extends BaseAdapter<TemplateListDataBean> {
    private OnMyItemClickListener listener;
    private OnEditClickListener mOnEditClickListener;

    public FoodsTemplateAdapter(int layoutResId, List<? extends TemplateListDataBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, int position, TemplateListDataBean item) {
        TextView mTitleTextView = holder.itemView.findViewById(R.id.mTitleTextView);
        RecyclerView mRecyclerView = holder.itemView.findViewById(R.id.mRecyclerView);
        mTitleTextView.setText(item.getTitle());
        // Nested scrolling is off, so the grid scrolls with the outer list.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The grid adapter is built on the template's own list.
        FoodsTemplateItemAdapter mFoodsTemplateItemAdapter = new FoodsTemplateItemAdapter(R.layout.shop_item_item_foods_temple, item.getList());
        mRecyclerView.setAdapter(mFoodsTemplateItemAdapter);
        // Appends an empty StoreTemplateListDataBean after the entries, so the grid has one more
        // cell than the template has entries.
        mFoodsTemplateItemAdapter.addData(new StoreTemplateListDataBean());
        mFoodsTemplateItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int myPosition) {
                if (listener != null)
                    listener.onMyItemClick(mFoodsTemplateItemAdapter.getItem(myPosition), myPosition, mFoodsTemplateItemAdapter.getData().size(), item.getStore_id());
            }
        });
        mFoodsTemplateItemAdapter.setOnEditClickListener(new FoodsTemplateItemAdapter.OnEditClickListener() {
            @Override
            public void onEditClick(StoreTemplateListDataBean bean) {
                if (mOnEditClickListener != null)
                    mOnEditClickListener.onEditClick(bean);
            }
        });
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnMyItemClickListener {
        void onMyItemClick(StoreTemplateListDataBean bean, int position, int dataSize, String id);
    }

    public void setOnEditClickListener(OnEditClickListener listener) {
        this.mOnEditClickListener = listener;
    }

    public interface OnEditClickListener {
        void onEditClick(StoreTemplateListDataBean bean);
    }
}
