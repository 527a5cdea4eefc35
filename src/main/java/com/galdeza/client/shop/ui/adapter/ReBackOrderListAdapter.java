/*
 * Binds refund-request rows. Each row shows the application time, a status label derived from the
 * state and status codes, the first order-detail item's image and title, the order id and the
 * price. A row whose first order detail has a goods id gets a click listener that opens the refund
 * detail screen for the row's id. Every other row has its listener cleared. getItemSpans builds
 * the two-colour label-and-value text used for the order number.
 */
package com.galdeza.client.shop.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.model.RebackOrderListBean;
import com.galdeza.client.shop.ui.activity.order.OrderRefundDesActivity;
import com.galdeza.module.base.ui.activity.BaseActivity;
import com.galdeza.module.base.ui.adapter.BaseAdapter;
import com.galdeza.module.base.utils.DateUtils;
import com.galdeza.module.common.utils.ImageLeader;
import com.galdeza.module.common.utils.NumberFormatUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zrq.spanbuilder.Spans;

import java.util.List;

public class ReBackOrderListAdapter extends BaseAdapter<RebackOrderListBean> {

    /**
     * Activity used to start the detail screen when a row is tapped.
     */
    private final BaseActivity mActivity;

    public ReBackOrderListAdapter(BaseActivity mActivity, int layoutResId, List<? extends RebackOrderListBean> data) {
        super(layoutResId, data);
        this.mActivity = mActivity;
    }

    @Override
    public void convert(BaseViewHolder helper, int position, final RebackOrderListBean itemBean) {
        TextView tv_order_num = helper.getView(R.id.tv_order_num);//订单编号
        TextView tvStatus = helper.getView(R.id.tv_order_state);//状态
        ImageView ivIcon = helper.getView(R.id.iv_order_icon);//图标
        TextView title = helper.getView(R.id.title);//标题
        TextView money = helper.getView(R.id.money);//金额
        TextView applicationtime = helper.getView(R.id.applicationtime);//申请时间


        // addtime is read as seconds and multiplied by 1000 for the millisecond-based formatter,
        // so 60 becomes 60000 ms.
        applicationtime.setText("申请时间：" + DateUtils.getYearMonthDayHourMinute(NumberFormatUtils.toLong(itemBean.getAddtime()) * 1000));

        String state = itemBean.getState();

        // Stays empty for any state other than 1, 2, 3 or 5, and for state 2 with a status other
        // than 1 or 2; such rows show a blank label.
        String tvStatusText = "";

        if ("1".equals(state)) {
            tvStatusText = "申请中";//申请中
        } else if ("2".equals(state)) {//退款中
            // Within state 2, the secondary status code picks between the two labels.
            if ("1".equals(itemBean.getStatus())) {
                tvStatusText = "等待邮寄";
            } else if ("2".equals(itemBean.getStatus())) {
                tvStatusText = "同意退款";
            }
        } else if ("3".equals(state)) {
            tvStatusText = "已拒绝";
        } else if ("5".equals(state)) {
            tvStatusText = "已撤销";
        }

        tvStatus.setText(tvStatusText);


        // Stays empty when the order has no details and is passed to the image loader as is.
        String orderIcon = "";
        if (itemBean.getOrder_detail() != null && itemBean.getOrder_detail().size() > 0) {
            //订单图标
            orderIcon = itemBean.getOrder_detail().get(0).getSimg();
        }
        ImageLeader.setImageSmall(orderIcon, ivIcon);
        tv_order_num.setText(getItemSpans("订单编号：", itemBean.getId()));
        // The title comes from the first order detail when one exists, otherwise from the refund
        // record's own title.
        if (itemBean.getOrder_detail() != null && itemBean.getOrder_detail().size() > 0) {
            //订单信息
            title.setText(itemBean.getOrder_detail().get(0).getTitle());
        } else {
            title.setText(itemBean.getTitle());
        }
        // 金额
        money.setText("¥ " + itemBean.getPrice());

        // Rows that return early here get no listener; any listener left from an earlier row is
        // cleared.
        if (itemBean.getOrder_detail() == null || itemBean.getOrder_detail().size() == 0 || itemBean.getOrder_detail().get(0) == null || itemBean.getOrder_detail().get(0).getGoods_id() == null) {
            helper.itemView.setOnClickListener(null);
            return;
        }
        String goodsId = itemBean.getOrder_detail().get(0).getGoods_id();

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens the refund detail screen with this row's id and the fixed argument "1".
                mActivity.startActivity(OrderRefundDesActivity.Companion.newIntent(mContext, itemBean.getId(), "1"));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * Returns the label in one colour, followed by a space, then the value in a second colour. An
     * empty or null value is shown as a dash placeholder.
     */
    private CharSequence getItemSpans(String title, String content) {
        if (TextUtils.isEmpty(content)) {
            content = "——";
        }
        return Spans.builder()
                .text(title + " ")
                .color(Color.parseColor("#888888"))
                .text("" + content)
                .color(Color.parseColor("#444444"))
                .build();
    }
}
