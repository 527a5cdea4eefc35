/*
 * Binds each store template's title and description into a grid-like row. It also sets a spacer's
 * visibility from whether the row position is odd or even. Views are looked up with findViewById
 * on the item view at each bind.
 */
package com.galdeza.client.shop.ui.adapter;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.model.StoreTemplateListDataBean;
import com.galdeza.module.base.ui.adapter.BaseAdapter;

import java.util.List;

public class TemplateAdapter extends BaseAdapter<StoreTemplateListDataBean> {

    /**
     * The data list may be null; the base adapter receives it unchanged.
     */
    public TemplateAdapter(int layoutResId, List<? extends StoreTemplateListDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, StoreTemplateListDataBean item) {
        Space mLeftSpace = holder.itemView.findViewById(R.id.mLeftSpace);
        TextView mTitleTextView = holder.itemView.findViewById(R.id.mTitleTextView);
        TextView mContentTextView = holder.itemView.findViewById(R.id.mContentTextView);
        Space mRightSpace = holder.itemView.findViewById(R.id.mLeftSpace);
        mLeftSpace.setVisibility(position % 2 == 1 ? View.VISIBLE : View.GONE);
        mRightSpace.setVisibility(position % 2 == 0 ? View.VISIBLE : View.GONE);
        mTitleTextView.setText(item.getTitle());
        mContentTextView.setText(item.getDesc());
    }
}
