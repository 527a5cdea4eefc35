/*
 * Binds store template beans into list rows, with the final row turned into a create-project entry
 * instead of a template. Taps on the edit view of the other rows go to one optional listener set
 * through setOnEditClickListener.
 */
package com.galdeza.client.shop.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.model.StoreTemplateListDataBean;
import com.galdeza.module.base.ui.adapter.BaseAdapter;

import java.util.List;

public class FoodsTemplateItemAdapter extends BaseAdapter<StoreTemplateListDataBean> {

    /**
     * Stays null until setOnEditClickListener is called, and edit taps are ignored until then.
     */
    private OnEditClickListener mOnEditClickListener;

    /**
     * This constructor is package-private, so only classes in this package can build the adapter.
     */
    FoodsTemplateItemAdapter(int layoutResId, List<? extends StoreTemplateListDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, int position, final StoreTemplateListDataBean item) {
        TextView titleTextView = (TextView) helper.itemView.findViewById(R.id.mTitleTextView);
        TextView contentTextView = (TextView) helper.itemView.findViewById(R.id.mContentTextView);
        TextView editTextView = (TextView) helper.itemView.findViewById(R.id.mEditTextView);
        TextView mCreateProjectTextView =(TextView)helper.itemView.findViewById(R.id.mCreateProjectTextView);
        // The position is compared with the current data size, so with three items only position 2
        // counts as last; a one-item list shows only the create entry.
        boolean isLast = position == getData().size() - 1;
        titleTextView.setText(isLast ? "最后一条" : item.getTitle());
        contentTextView.setText(isLast ? "最后一条" : item.getDesc());
        // The last row keeps the space of its title, content and edit views (INVISIBLE), while
        // other rows remove the create view entirely (GONE).
        titleTextView.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
        contentTextView.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
        editTextView.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
        mCreateProjectTextView.setVisibility(isLast ? View.VISIBLE : View.GONE);
        // A new listener is attached on every bind so that it captures the bean of the row being
        // bound now.
        editTextView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mOnEditClickListener != null) {
                    mOnEditClickListener.onEditClick(item);
                }
            }
        });

    }

    public interface OnEditClickListener {
        void onEditClick(StoreTemplateListDataBean storeType);
    }

    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        mOnEditClickListener = onEditClickListener;
    }
}
