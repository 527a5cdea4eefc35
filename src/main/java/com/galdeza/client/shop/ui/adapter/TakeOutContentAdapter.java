/*
 * Binds outer rows that each host a nested vertical list. Every bind creates a new child adapter
 * of the next level, attaches it and fills it with the row's list. The divider line is hidden on
 * the last row.
 */
package com.galdeza.client.shop.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.model.FoodsSaleListDataBean;
import com.galdeza.client.shop.ui.weight.NoAlphaItemAnimator;
import com.galdeza.module.base.ui.adapter.BaseAdapter;

import java.util.List;

public class TakeOutContentAdapter extends BaseAdapter<FoodsSaleListDataBean> {

    public TakeOutContentAdapter(int layoutResId, List<? extends FoodsSaleListDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final int position, FoodsSaleListDataBean item) {
        RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);

        //子分类Item
        mRecyclerView.setItemAnimator(new NoAlphaItemAnimator());
        // The item animator and layout manager are set again on each bind, so a recycled row gets
        // a fresh setup.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));


        //子分类Item
        TakeOutContentItemAdapter takeOutContentItemAdapter = new TakeOutContentItemAdapter(R.layout.repast_adapter_takeout_right_list_item, null);
        mRecyclerView.setAdapter(takeOutContentItemAdapter);

        // The divider is hidden only at the last position; with 3 rows, position 2 has no line.
        helper.getView(R.id.id_view_line).setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

        //设置子Item数据
        takeOutContentItemAdapter.replaceData(item.getList());
    }
}
