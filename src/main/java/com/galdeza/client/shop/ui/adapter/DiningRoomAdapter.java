/*
 * Binds a store row: the logo image, the store name, and the store id after an "ID：" prefix. Views
 * are looked up by id on every bind.
 */
package com.galdeza.client.shop.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.model.FoodsStoreListDataBean;
import com.galdeza.module.base.ui.adapter.BaseAdapter;
import com.galdeza.module.common.utils.ImageLeader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class DiningRoomAdapter extends BaseAdapter<FoodsStoreListDataBean.ListBean> {
    public DiningRoomAdapter(int layoutResId, List<? extends FoodsStoreListDataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, FoodsStoreListDataBean.ListBean item) {
        RoundedImageView mStoreLogoImageView = holder.itemView.findViewById(R.id.mStoreLogoImageView);
        TextView mStoreNameTextView = holder.itemView.findViewById(R.id.mStoreNameTextView);
        TextView mStoreIdTextView = holder.itemView.findViewById(R.id.mStoreIdTextView);
        ImageLeader.setImageSmall(item.getSimg(), mStoreLogoImageView);
        mStoreNameTextView.setText(item.getTitle());
        // %s accepts the id whatever its type, and a null id prints as the text null.
        mStoreIdTextView.setText(String.format("ID：%s", item.getId()));
    }
}
