/*
 * Binds the entries inside one group for FixedFoodAdapter: a 1-based row number, the entry title
 * and its count. The constructor is package-private, so instances are created from within this
 * package.
 */
package com.galdeza.client.shop.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.model.FixedGroupListDataBean;
import com.galdeza.module.base.ui.adapter.BaseAdapter;

import java.util.List;
import java.util.Locale;

public class FixedFoodItemAdapter extends BaseAdapter<FixedGroupListDataBean.ListBean> {
    FixedFoodItemAdapter(int layoutResId, List<? extends FixedGroupListDataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, FixedGroupListDataBean.ListBean item) {
        TextView mNoTextView = holder.itemView.findViewById(R.id.mNoTextView);
        TextView mNameTextView = holder.itemView.findViewById(R.id.mNameTextView);
        TextView mGoodsNumTextView = holder.itemView.findViewById(R.id.mGoodsNumTextView);
        ImageView mRightArrowImageView = holder.itemView.findViewById(R.id.mRightArrowImageView);
        // Text colors and arrow visibility are set on every bind, so a recycled row always starts
        // from the same look.
        mNoTextView.setTextColor(Color.parseColor("#FF333333"));
        mNameTextView.setTextColor(Color.parseColor("#FF333333"));
        mGoodsNumTextView.setTextColor(Color.parseColor("#FF333333"));
        mRightArrowImageView.setVisibility(View.VISIBLE);
        // The row number is position + 1, so the entry at position 0 shows 1.
        mNoTextView.setText(String.format(Locale.CHINA, "%d", position + 1));
        mNameTextView.setText(item.getTitle());
        mGoodsNumTextView.setText(String.format(Locale.CHINA, "%d", item.getNum()));
    }
}
