/*
 * Binds store categories, each row showing the category title and a nested list of its entries
 * rendered by FoodClassificationItemAdapter. Two events travel from the inner rows outward. A row
 * tap reaches OnClickItemItemListener with the entry and its category title. A switch tap reaches
 * OnClickSwitchListener with the entry and the inner adapter that shows it. Both outer listeners
 * are read at event time, so they may be set after binding.
 */
package com.galdeza.client.shop.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.model.StoreClassifyListDataBean;
import com.galdeza.module.base.ui.adapter.BaseAdapter;

import java.util.List;

public class FoodClassificationAdapter extends BaseAdapter<StoreClassifyListDataBean> {
    private OnClickItemItemListener listener;
    private OnClickSwitchListener mOnClickSwitchListener;

    public FoodClassificationAdapter(int layoutResId, List<? extends StoreClassifyListDataBean> data) {
        super(layoutResId, data);
    }

    public interface OnClickItemItemListener {
        void onClickItemItem(StoreClassifyListDataBean.ListBean bean, String categoryTitle);
    }

    public interface OnClickSwitchListener {
        void onSwitch(StoreClassifyListDataBean.ListBean bean, FoodClassificationItemAdapter itemAdapter);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, StoreClassifyListDataBean item) {
        TextView mStoreNameTextView = holder.itemView.findViewById(R.id.mStoreNameTextView);
        RecyclerView mRecyclerView = holder.itemView.findViewById(R.id.mRecyclerView);
        mStoreNameTextView.setText(item.getTitle());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is off, so the inner list moves with the outer list instead of
        // scrolling on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        // A new inner adapter is made on each bind. It is final so the switch callback below can
        // pass it out.
        final FoodClassificationItemAdapter adapter = new FoodClassificationItemAdapter(R.layout.shop_item_food_classfication, null);
        mRecyclerView.setAdapter(adapter);
        adapter.replaceData(item.getList());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                if (listener != null)
                    listener.onClickItemItem((StoreClassifyListDataBean.ListBean) baseAdapter.getData().get(position), item.getTitle());
            }
        });
        adapter.setOnClickSwitchListener(new FoodClassificationItemAdapter.OnClickSwitchListener() {
            @Override
            public void onSwitch(StoreClassifyListDataBean.ListBean bean) {
                if (mOnClickSwitchListener != null)
                    mOnClickSwitchListener.onSwitch(bean, adapter);
            }
        });
    }

    public void setOnClickItemItemListener(OnClickItemItemListener listener) {
        this.listener = listener;
    }

    public void setOnClickSwitchListener(OnClickSwitchListener mOnClickSwitchListener) {
        this.mOnClickSwitchListener = mOnClickSwitchListener;
    }
}
