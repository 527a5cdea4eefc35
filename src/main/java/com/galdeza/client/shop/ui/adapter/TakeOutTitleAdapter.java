/*
 * Draws the category titles of the left-hand menu list. The row at selectPosition gets blue text,
 * a visible indicator and a white background. Every other row gets gray text, a hidden indicator
 * and a light gray background.
 */
package com.galdeza.client.shop.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.model.FoodsSaleListDataBean;
import com.galdeza.module.base.ui.adapter.BaseAdapter;

import java.util.List;

public class TakeOutTitleAdapter extends BaseAdapter<FoodsSaleListDataBean> {
    /**
     * Set directly by the owning fragment, which must then call notifyDataSetChanged because the
     * adapter does not refresh on its own; it starts at 0, so the first row is highlighted.
     */
    public int selectPosition = 0;


    public TakeOutTitleAdapter(int layoutResId, List<? extends FoodsSaleListDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, int position, FoodsSaleListDataBean item) {
        TextView idTitle = helper.getView(R.id.id_title);
        View idIndicator = helper.getView(R.id.id_indicator);
        if (selectPosition == position) {
            idTitle.setTextColor(0xFF54B1F8);
            idIndicator.setVisibility(View.VISIBLE);
            helper.itemView.setBackgroundColor(Color.WHITE);
        } else {
            idTitle.setTextColor(Color.GRAY);
            idIndicator.setVisibility(View.GONE);
            helper.itemView.setBackgroundColor(0xFFF6F6F6);
        }
        idTitle.setText(item.getTitle());
    }
}
