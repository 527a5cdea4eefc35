/*
 * Binds each product line of an order to a row: image, title, spec, quantity, shipping and refund
 * counts, and the current price with the struck-through original price. The order state comes from
 * setState and must be set before rows bind, because convert reads it for the shipping text. Each
 * row hides its bottom divider when it is the last item.
 */
package com.galdeza.client.shop.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.model.OrderListBean;
import com.galdeza.client.shop.utils.StringUtil;
import com.galdeza.client.shop.utils.TextViewUtils;
import com.galdeza.module.base.ui.adapter.BaseAdapter;
import com.galdeza.module.common.utils.ImageLeader;
import com.zrq.spanbuilder.Spans;

import java.util.List;

public class OrderDesAdapter extends BaseAdapter<OrderListBean.OrderDetail> {
    private String state ;
    public OrderDesAdapter(int layoutResId, List<? extends OrderListBean.OrderDetail> data) {
        super(layoutResId, data);
    }
    public void setState(String state){
        this.state =state;
    }
    @Override
    public void convert(BaseViewHolder helper, int position, final OrderListBean.OrderDetail item) {
        ImageView orderDesIcon = helper.getView(R.id.iv_order_des_icon);
        TextView orderDesName = helper.getView(R.id.tv_order_des_name);
        TextView orderDesSpecification = helper.getView(R.id.tv_order_des_specification);
        TextView orderDesMoney = helper.getView(R.id.tv_order_des_money);
        TextView orderDesMoneyOld = helper.getView(R.id.tv_order_des_money_old);

        TextView orderDesNumber = helper.getView(R.id.tv_order_des_number);//右小
        TextView orderDesDelivery = (TextView) helper.getView(R.id.delivery_num);//右小
        TextView orderDesRefundNum= (TextView) helper.getView(R.id.refund_num);//右小

        View viewLine = helper.getView(R.id.view_line);
        // The divider shows between rows only; with 3 items, position 2 equals getItemCount()-1
        // and its line is hidden.
        if(position==getItemCount()-1){
            viewLine.setVisibility(View.GONE);
        }else{
            viewLine.setVisibility(View.VISIBLE);
        }
        //设置图片
        ImageLeader.setImageSmall(item.getSimg(),orderDesIcon);

        TextViewUtils.setText(orderDesName,item.getTitle());//商品标题
        TextViewUtils.setText(orderDesSpecification,item.getAds());//规格
        int send_num = StringUtil.parseInt(item.getSend_num());//已发货数量
        int num = StringUtil.parseInt(item.getNum());//购买数量
        int refund_num = StringUtil.parseInt(item.getRefund_num());//退款数量

        // The shipping text is written only when the order state is "3"; in other states
        // delivery_num keeps whatever text the recycled view already held.
        if("3".equals(state)){
            if("2".equals(state)){
                TextViewUtils.setText(orderDesDelivery,send_num+"/"+num+"已发货");
            }else{
                TextViewUtils.setText(orderDesDelivery,send_num-refund_num<=0?"全部已发货":((num-send_num-refund_num)+"/"+num+"已发货"));
            }
        }

        //部分退款中
        orderDesRefundNum.setVisibility(refund_num > 0 ?View.VISIBLE:View.GONE);
        orderDesRefundNum.setText("已退款："+item.getRefund_num());
        // Both prices must be non-null; otherwise neither price view is touched. A non-numeric
        // value makes Double.parseDouble throw NumberFormatException.
        if(item.getPrice()!=null&&item.getPrices()!=null){
            // The original price is struck through only when it is not below the current price;
            // for example, price "8" and prices "10" show "¥ 10" crossed out, while price "12" and
            // prices "10" hide it.
            if(Double.parseDouble(item.getPrice()) > Double.parseDouble(item.getPrices())){
                orderDesMoneyOld.setVisibility(View.GONE);
            }else{
                orderDesMoneyOld.setVisibility(View.VISIBLE);
                orderDesMoneyOld.setText(Spans.builder()
                        .text("¥ ")
                        .text(item.getPrices())
                        .deleteLine()
                        .build());//原价
            }
            TextViewUtils.setText(orderDesMoney,"¥ ",item.getPrice());//现在的价格
        }
        TextViewUtils.setText(orderDesNumber,"x ",item.getNum());//购买商品的数量
    }
}
