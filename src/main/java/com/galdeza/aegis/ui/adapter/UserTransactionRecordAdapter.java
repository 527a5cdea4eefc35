/*
 * Binds one BalanceDetailsItemBean to a transaction row. The user's icon and nickname come from
 * the nested icon bean, and a payment label is shown or removed by source type. The time, a
 * pay-type icon and the two-decimal amount fill the rest of the row.
 */
package com.galdeza.aegis.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeza.aegis.R;
import com.galdeza.aegis.model.BalanceDetailsItemBean;
import com.galdeza.client.shop.utils.StringUtil;
import com.galdeza.module.base.ui.adapter.BaseAdapter;
import com.galdeza.module.common.utils.ImageLeader;

import java.util.List;

/**
 * @Describe: 交易记录
 */
public class UserTransactionRecordAdapter extends BaseAdapter<BalanceDetailsItemBean> {

    public UserTransactionRecordAdapter(int layoutResId, List<? extends BalanceDetailsItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, int position, BalanceDetailsItemBean item) {
        ImageView mUserIconImageView = helper.itemView.findViewById(R.id.mUserIconImageView);
        TextView mUserNickNameTextView = helper.itemView.findViewById(R.id.mUserNickNameTextView);
        TextView mActivitiesPaymentTextView = helper.itemView.findViewById(R.id.mActivitiesPaymentTextView);
        TextView mPayTimeTextView = helper.itemView.findViewById(R.id.mPayTimeTextView);
        ImageView mPayStateImageView = helper.itemView.findViewById(R.id.mPayStateImageView);
        TextView mPayMoneyTextView = helper.itemView.findViewById(R.id.mPayMoneyTextView);

        // getIconBean is dereferenced twice, so every item must carry a non-null icon bean.
        ImageLeader.setImageMiddle(item.getIconBean().getImage(), mUserIconImageView);
        mUserNickNameTextView.setText(item.getIconBean().getNickName());


        // The label shows whenever the source type contains "payment" anywhere, as in
        // "activity_payment". Otherwise it is set to GONE and takes no layout space.
        mActivitiesPaymentTextView.setVisibility(item.getSourceType().contains("payment") ? View.VISIBLE : View.GONE);
        mPayTimeTextView.setText(item.getTime());

        // The pay type is matched as an exact, case-sensitive string and must be non-null for the
        // switch. "wechat" picks ic_pay_type_wei_xin, and any unmatched value falls to
        // ic_pay_type_wang_jia_jia.
        switch (item.getPayType()) {
            case "":
                mPayStateImageView.setImageResource(R.mipmap.ic_pay_type_zhi_fu_bao);
                break;
            case "wechat":
                mPayStateImageView.setImageResource(R.mipmap.ic_pay_type_wei_xin);
                break;
            default:
                mPayStateImageView.setImageResource(R.mipmap.ic_pay_type_wang_jia_jia);
                break;
        }

        // The raw sum goes through StringUtil.saveTwoDecimal before it is displayed.
        mPayMoneyTextView.setText(StringUtil.saveTwoDecimal(item.getSum()));
    }
}
