/*
 * Binds template rows with a title, a description, a running badge shown only when is_run equals
 * 1, and a bottom spacer shown only on the last row.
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

import mehdi.sakout.fancybuttons.FancyButton;

public class StoreTemplateAdapter extends BaseAdapter<StoreTemplateListDataBean> {

    public StoreTemplateAdapter(int layoutResId, List<? extends StoreTemplateListDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final int position, final StoreTemplateListDataBean item) {
        TextView mTitleTextView = helper.itemView.findViewById(R.id.mTitleTextView);
        TextView mContentTextView = helper.itemView.findViewById(R.id.mContentTextView);
        FancyButton mUnderwayButton = helper.itemView.findViewById(R.id.mUnderwayButton);
        // The spacer is shown only for the last position, so with 5 rows only position 4 shows it.
        // A row bound before more data is appended keeps its earlier visibility until it is
        // rebound.
        Space mBottomSpace = helper.itemView.findViewById(R.id.mBottomSpace);

        mTitleTextView.setText(item.getTitle());
        mContentTextView.setText(item.getDesc());
        // is_run is compared with the int 1; any other value, such as 0, hides the badge.
        mUnderwayButton.setVisibility(1 == item.getIs_run() ? View.VISIBLE : View.GONE);

        //最后一条显示底部空间
        mBottomSpace.setVisibility(position == getData().size() - 1 ? View.VISIBLE : View.GONE);
    }

}
