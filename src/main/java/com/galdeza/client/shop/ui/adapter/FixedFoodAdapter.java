/*
 * Binds groups, each row showing a title above a nested vertical list of the group's entries
 * rendered by FixedFoodItemAdapter. A tap on a nested entry goes out through
 * OnItemItemClickListener with that entry's bean.
 */
package com.galdeza.client.shop.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.model.FixedGroupListDataBean;
import com.galdeza.module.base.ui.adapter.BaseAdapter;

import java.util.List;

public class FixedFoodAdapter extends BaseAdapter<FixedGroupListDataBean> {
    private OnItemItemClickListener listener;

    public FixedFoodAdapter(int layoutResId, List<? extends FixedGroupListDataBean> data) {
        super(layoutResId, data);
    }

    public interface OnItemItemClickListener {
        void onItemItemClick(FixedGroupListDataBean.ListBean bean);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, FixedGroupListDataBean item) {
        TextView mTitleTextView = holder.itemView.findViewById(R.id.mTitleTextView);
        RecyclerView mRecyclerView = holder.itemView.findViewById(R.id.mRecyclerView);
        // Each bind builds a new layout manager and inner adapter, so a recycled row never keeps
        // the previous group's entries.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        FixedFoodItemAdapter mFixedFoodItemAdapter = new FixedFoodItemAdapter(R.layout.shop_item_item_fixed_food, null);
        mRecyclerView.setAdapter(mFixedFoodItemAdapter);
        mTitleTextView.setText(item.getTitle());
        // Loads this group's list into the inner adapter after it is attached.
        mFixedFoodItemAdapter.replaceData(item.getList());
        mFixedFoodItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem uses the inner adapter's position, so the bean sent is the tapped entry,
                // not the outer group.
                if (listener != null)
                    listener.onItemItemClick(mFixedFoodItemAdapter.getItem(position));
            }
        });
    }

    public void setOnItemItemClickListener(OnItemItemClickListener listener) {
        this.listener = listener;
    }
}
