/*
 * Binds coupon rows showing the discount amount, the spend threshold, the title, id, usage text
 * and store name, with a switch reflecting the coupon's state. Tapping the row's transparent
 * layout hands the bean to OnSwitchListener. The adapter itself changes neither the switch nor the
 * bean, so the switch only shows a new state after the data changes and the row is rebound.
 */
package com.galdeza.client.shop.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.model.DiscountCouponDataBean;
import com.galdeza.client.shop.utils.StringUtil;
import com.galdeza.module.base.ui.adapter.BaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.suke.widget.SwitchButton;

import java.util.List;
import java.util.Locale;

public class DiscountCouponAdapter extends BaseAdapter<DiscountCouponDataBean> {
    private OnSwitchListener listener;

    public DiscountCouponAdapter(int layoutResId, List<? extends DiscountCouponDataBean> data) {
        super(layoutResId, data);
    }

    /**
     * Receives the bean of the row whose layout was tapped.
     */
    public interface OnSwitchListener {
        void onSwitch(DiscountCouponDataBean bean);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, DiscountCouponDataBean item) {
        TextView mPriceTextView = holder.itemView.findViewById(R.id.mPriceTextView);
        TextView mCouponTipTextView = holder.itemView.findViewById(R.id.mCouponTipTextView);
        TextView mMoneyOffTextView = holder.itemView.findViewById(R.id.mMoneyOffTextView);
        TextView mCouponIdTextView = holder.itemView.findViewById(R.id.mCouponIdTextView);
        TextView mUseTimeTextView = holder.itemView.findViewById(R.id.mUseTimeTextView);
        TextView mStoreNameTextView = holder.itemView.findViewById(R.id.mStoreNameTextView);
        SwitchButton mSwitchButton = holder.itemView.findViewById(R.id.mSwitchButton);
        RelativeLayout mTransparentLayout = holder.itemView.findViewById(R.id.mTransparentLayout);
        // The amount and the threshold both pass through StringUtil.subZeroAndDot before display.
        mPriceTextView.setText(StringUtil.subZeroAndDot(item.getMinus()));
        mCouponTipTextView.setText(String.format("满%s元可用", StringUtil.subZeroAndDot(item.getFulfil())));
        mMoneyOffTextView.setText(item.getTitle());
        // %d needs getId to return an integral type. Locale.CHINA fixes how the digits are
        // formatted.
        mCouponIdTextView.setText(String.format(Locale.CHINA, "ID：%d", item.getId()));
        mUseTimeTextView.setText(item.getDesc());
        mStoreNameTextView.setText(item.getStore_name());
        // Only state 1 shows the switch as on. Any other value shows it off.
        mSwitchButton.setChecked(1 == item.getState());
        // The click is taken on the transparent layout, not on the switch. The listener field is
        // read at click time, and with no listener set the tap does nothing.
        mTransparentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null)
                    listener.onSwitch(item);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }
}
