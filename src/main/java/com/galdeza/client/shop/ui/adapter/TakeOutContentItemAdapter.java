/*
 * Binds the middle level of the nested list. Each row shows its title and builds its own child
 * list of the innermost item type, following the same per-bind pattern as the outer content
 * adapter one level down.
 */
package com.galdeza.client.shop.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.model.FoodsSaleListDataBean;
import com.galdeza.client.shop.ui.weight.NoAlphaItemAnimator;
import com.galdeza.module.base.ui.adapter.BaseAdapter;

import java.util.List;

public class TakeOutContentItemAdapter extends BaseAdapter<FoodsSaleListDataBean.ListBeanX> {

    /**
     * Package-private, because the outer content adapter creates it with null data and then fills
     * it through replaceData.
     */
    TakeOutContentItemAdapter(int layoutResId, List<? extends FoodsSaleListDataBean.ListBeanX> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final int position, FoodsSaleListDataBean.ListBeanX item) {
        TextView tv_title = helper.getView(R.id.id_title);
        RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);

        //子分类Item
        mRecyclerView.setItemAnimator(new NoAlphaItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        //子分类Item
        TakeOutContentItemItemAdapter takeOutContentItemItemAdapter = new TakeOutContentItemItemAdapter(R.layout.repast_adapter_takeout_right_list_item_item, null);
        mRecyclerView.setAdapter(takeOutContentItemItemAdapter);

        // getItemCount counts this nested adapter's rows, so the divider is hidden on the last
        // entry within one parent row.
        helper.getView(R.id.id_view_line).setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

        //标题
        tv_title.setText(item.getTitle());
        //设置子Item数据
        takeOutContentItemItemAdapter.replaceData(item.getList());
    }
}
