/*
 * Binds one shop transaction record to a list row. Each bind fills an avatar, a user name, a
 * formatted time, a payment-type icon and a price from a ShopTransactionRecordDataBean.ListBean.
 * The fragment creates the adapter with a row layout and null data, then fills it through
 * replaceData after each request.
 */
package com.galdeza.aegis.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeza.aegis.R;
import com.galdeza.client.shop.model.ShopTransactionRecordDataBean;
import com.galdeza.module.base.ui.adapter.BaseAdapter;
import com.galdeza.module.base.utils.DateUtils;
import com.galdeza.module.common.utils.ImageLeader;

import java.util.List;

/**
 * @Describe: 商城交易记录
 */
public class ShopTransactionRecordAdapter extends BaseAdapter<ShopTransactionRecordDataBean.ListBean> {

    public ShopTransactionRecordAdapter(int layoutResId, List<? extends ShopTransactionRecordDataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Each row view is looked up by id on every bind rather than held in the view holder.
     */
    @Override
    public void convert(BaseViewHolder helper, int position, ShopTransactionRecordDataBean.ListBean item) {
        ImageView mHeadNetImageView = helper.itemView.findViewById(R.id.mHeadNetImageView);
        TextView mTitleTextView = helper.itemView.findViewById(R.id.mTitleTextView);
        TextView mTimeTextView = helper.itemView.findViewById(R.id.mTimeTextView);
        ImageView mPayStateImageView = helper.itemView.findViewById(R.id.mPayStateImageView);
        TextView mMoneyTextView = helper.itemView.findViewById(R.id.mMoneyTextView);

        ImageLeader.setImageMiddle(item.getImg(), mHeadNetImageView);
        mTitleTextView.setText(item.getUsername());
        // getAddtime is treated as seconds and scaled to milliseconds before formatting, so 90
        // becomes 90000 ms. The long literal keeps the product from overflowing int.
        mTimeTextView.setText(DateUtils.getYearMonthDayHourMinuteSeconds(item.getAddtime()*1000L));

        // Codes 1, 2 and 3 each pick their own icon. Any other code, 0 included, falls back to
        // ic_pay_type_wang_jia_jia.
        switch (item.getPayment()) {
            case 1:
                mPayStateImageView.setImageResource(R.mipmap.ic_pay_type_zhi_fu_bao);
                break;
            case 2:
                mPayStateImageView.setImageResource(R.mipmap.ic_pay_type_wei_xin);
                break;
            case 3:
                mPayStateImageView.setImageResource(R.mipmap.ic_pay_type_yin_lian);
                break;
            default:
                mPayStateImageView.setImageResource(R.mipmap.ic_pay_type_wang_jia_jia);
                break;
        }

        // The price is shown exactly as the bean's string, with no local formatting.
        mMoneyTextView.setText(item.getPrice());
    }
}
