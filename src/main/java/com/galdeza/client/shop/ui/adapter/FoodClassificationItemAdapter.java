/*
 * Binds the entries of one category for FoodClassificationAdapter. Each row shows a number, the
 * title, a time range or a fixed label, and a switch for the entry's state. Each bind resets text
 * colors, hides the state text, and shows the switch and arrow. Tapping the transparent layout
 * sends the entry to OnClickSwitchListener, which FoodClassificationAdapter wires up. The switch
 * itself is not toggled here.
 */
package com.galdeza.client.shop.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.model.StoreClassifyListDataBean;
import com.galdeza.module.base.ui.adapter.BaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.suke.widget.SwitchButton;

import java.util.List;
import java.util.Locale;

public class FoodClassificationItemAdapter extends BaseAdapter<StoreClassifyListDataBean.ListBean> {
    private OnClickSwitchListener listener;

    FoodClassificationItemAdapter(int layoutResId, List<? extends StoreClassifyListDataBean.ListBean> data) {
        super(layoutResId, data);
    }

    public interface OnClickSwitchListener {
        void onSwitch(StoreClassifyListDataBean.ListBean bean);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, StoreClassifyListDataBean.ListBean item) {
        TextView mNoTextView = holder.itemView.findViewById(R.id.mNoTextView);
        TextView mNameTextView = holder.itemView.findViewById(R.id.mNameTextView);
        TextView mTimeTextView = holder.itemView.findViewById(R.id.mTimeTextView);
        TextView mStateTextView = holder.itemView.findViewById(R.id.mStateTextView);
        SwitchButton mSwitchButton = holder.itemView.findViewById(R.id.mSwitchButton);
        RelativeLayout mTransparentLayout = holder.itemView.findViewById(R.id.mTransparentLayout);
        ImageView mRightArrowImageView = holder.itemView.findViewById(R.id.mRightArrowImageView);
        View mLineView = holder.itemView.findViewById(R.id.mLineView);
        mNoTextView.setTextColor(Color.parseColor("#FF333333"));
        mNameTextView.setTextColor(Color.parseColor("#FF333333"));
        mTimeTextView.setTextColor(Color.parseColor("#FF333333"));
        mStateTextView.setVisibility(View.GONE);
        mSwitchButton.setVisibility(View.VISIBLE);
        mRightArrowImageView.setVisibility(View.VISIBLE);
        // The number is 1-based, so position 0 shows 1.
        mNoTextView.setText(String.format(Locale.CHINA, "%d", position + 1));
        mNameTextView.setText(item.getTitle());
        // Only an is_limit equal to "1" shows start~stop. Any other value, including null, shows
        // the fixed label.
        mTimeTextView.setText("1".equals(item.getIs_limit()) ? String.format("%s~%s", item.getStart_time(), item.getStop_time()) : "不限时");
        // State 2 shows the switch as on. Any other value shows it off.
        mSwitchButton.setChecked(2 == item.getState());
        mTransparentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null)
                    listener.onSwitch(item);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The divider is hidden only on the last row. With 3 entries, positions 0 and 1 show it
        // and position 2 does not.
        mLineView.setVisibility(position == getData().size() - 1 ? View.GONE : View.VISIBLE);
    }

    void setOnClickSwitchListener(OnClickSwitchListener listener) {
        this.listener = listener;
    }
}
