/*
 * Binds each order to a list card and routes the card's action buttons. The card shows the order
 * time, a status text built from state and delivery type, the first product and, when there are
 * two or more, a second one, plus the order number and a contact line. A non-empty keyword is
 * highlighted through StringUtil.setTextSpan. Each bind creates one MyOrderListOnClickListener per
 * row. The action buttons share it and tell apart by the int tag they carry, and it is also passed
 * to OrderDesActivity. Its success methods either replace the row through changeItem or remove it,
 * then post sticky EventBus events naming the tabs to refresh.
 */
package com.galdeza.client.shop.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.event.ShopOrderListCurrentTabEvent;
import com.galdeza.client.shop.event.ShopOrderListTabRefreshEvent;
import com.galdeza.client.shop.model.OrderListBean;
import com.galdeza.client.shop.ui.activity.order.ExamineProgressActivity;
import com.galdeza.client.shop.ui.activity.order.ExpressInformationActivity;
import com.galdeza.client.shop.ui.activity.order.LogisticsDetailsActivity;
import com.galdeza.client.shop.ui.activity.order.LogisticsListActivity;
import com.galdeza.client.shop.ui.activity.order.OrderDesActivity;
import com.galdeza.client.shop.ui.activity.order.SelectShipmentActivity;
import com.galdeza.client.shop.utils.OrderUtils;
import com.galdeza.client.shop.utils.StringUtil;
import com.galdeza.libs.base.util.StringUtils;
import com.galdeza.module.base.ui.activity.BaseActivity;
import com.galdeza.module.base.ui.adapter.BaseAdapter;
import com.galdeza.module.base.utils.DateUtils;
import com.galdeza.module.base.utils.ToastManager;
import com.galdeza.module.common.utils.ImageLeader;
import com.galdeza.module.common.utils.NumberFormatUtils;
import com.zrq.spanbuilder.Spans;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderListAdapter extends BaseAdapter<OrderListBean> {
    private final BaseActivity mActivity;
    private final boolean isOrderList;

    private String toast;
    //页签的状态
    private final String listIndexState;
    //关键词
    private String mKeyword;

    //快递发货
    private final static int BTN_STATE_COURIER_DELIVERY = 0;
    //通知自提
    private final static int BTN_STATE_NOTICE = 1;
    //查看物流
    private final static int BTN_STATE_CHECK_LOGISTICS = 3;
    //查看进度
    private final static int BTN_STATE_CHECK_PROGRESS = 4;

    public OrderListAdapter(BaseActivity activity,String listIndexState,boolean isOrderList, int layoutResId, List<? extends OrderListBean> data,String listIndexState1) {
        super(layoutResId, data);
        mActivity = activity;
        this.listIndexState=listIndexState;
        this.isOrderList=isOrderList;
    }
    public void setKeyword(String mKeyword){
        this.mKeyword=mKeyword;
    }

    @Override
    public void convert(final BaseViewHolder helper, int position, final OrderListBean itemBean) {
        String  str ;
        TextView orderListTime = (TextView) helper.getView(R.id.tv_order_time);//下单时间
        TextView orderListState = (TextView) helper.getView(R.id.tv_order_state);//下单状态
        ImageView orderListIcon = (ImageView) helper.getView(R.id.iv_order_icon);//图标
        TextView orderListNum = (TextView) helper.getView(R.id.tv_order_num);//订单编号
        TextView receiveName = (TextView) helper.getView(R.id.tv_order_receive_name);//收货人名字
        TextView orderListTitle = (TextView) helper.getView(R.id.tv_order_title);//购买商品的标题
        TextView orderListTitleMore = (TextView) helper.getView(R.id.tv_order_title_More);//购买商品的标题more
        TextView orderListTimeMore = (TextView) helper.getView(R.id.tv_order_time_More);//下单时间more
        ImageView orderListIconMore = (ImageView) helper.getView(R.id.iv_order_icon_More);//图标more
        RelativeLayout more_goods = (RelativeLayout) helper.getView(R.id.moreGoods);//更多
        LinearLayout but_all = (LinearLayout)helper.getView(R.id.ll_but_all);//按钮
        TextView but1 = (TextView) helper.getView(R.id.tv_order_but1);//按钮1
        TextView but2 = (TextView) helper.getView(R.id.tv_order_but2);//按钮2
        View view_line = helper.getView(R.id.view_line);//线
        final MyOrderListOnClickListener onClickListener = new MyOrderListOnClickListener(itemBean,listIndexState);
        // addtime is multiplied by 1000, so it is handled as seconds and passed on in
        // milliseconds; a value of 90 becomes 90000.
        orderListTime.setText(DateUtils.getYearMonthDayHourMinute(NumberFormatUtils.toLong(itemBean.getAddtime())*1000));//下单时间
        String state = itemBean.getState();
        String delivery = itemBean.getDelivery();

            // The status text comes from state, refined by delivery ("1" means courier) and
            // is_send ("0" means partly shipped). For example, state "3" with delivery "2" reads
            // "备货完毕". Unknown states show an empty status and leave the button row's visibility as
            // it was.
            if("1".equals(state)) {//待付款
                but_all.setVisibility(View.GONE);//不显示按钮
                str = "待付款";
            } else if("2".equals(state)) {//待派送
                but_all.setVisibility(View.VISIBLE);//显示按钮
                if("1".equals(delivery)){//快递
                    // With state "2", courier orders where is_send is "0" read "部分已发货", and all
                    // other courier orders read "待发货".
                    if ("0".equals(itemBean.is_send())) {
                        str = "部分已发货";
                    } else {
                        str = "待发货";
                    }
                }else{
                    str = "备货中";
                }
                //第一个按钮
                but1.setVisibility(View.GONE);//不显示按钮
                //第二个按钮
                setBtnStateVisibility(but2, onClickListener,true,"1".equals(delivery)?"快递发货":"通知自提","1".equals(delivery)?BTN_STATE_COURIER_DELIVERY:BTN_STATE_NOTICE);
            } else if("3".equals(state)){//待收货
                but_all.setVisibility(View.VISIBLE);//显示按钮
                // A partly shipped order in state "3" still shows the shipping action on the first
                // button, next to the tracking or progress button.
                if ("0".equals(itemBean.is_send())) {
                    //第一个按钮
                    but1.setVisibility(View.VISIBLE);//显示按钮
                    //第一个按钮
                    setBtnStateVisibility(but1, onClickListener, true, "1".equals(delivery) ?"快递发货" :"通知自提",  "1".equals(delivery) ? BTN_STATE_COURIER_DELIVERY : BTN_STATE_NOTICE);
                    str = "部分已发货";
                } else {
                    //第一个按钮
                    but1.setVisibility(View.GONE);//不显示按钮
                    str = "1".equals(delivery)?"已发货":"备货完毕";
                }
                //第二个按钮
                setBtnStateVisibility(but2, onClickListener,true,"1".equals(delivery)?"查看物流":"查看进度","1".equals(delivery)?BTN_STATE_CHECK_LOGISTICS:BTN_STATE_CHECK_PROGRESS);
            } else if("4".equals(state)){//已完成
                but_all.setVisibility(View.VISIBLE);//显示按钮
                //第一个按钮
                but1.setVisibility(View.GONE);//不显示按钮
                //第二个按钮
                setBtnStateVisibility(but2, onClickListener,true,"1".equals(delivery)?"查看物流":"查看进度","1".equals(delivery)?BTN_STATE_CHECK_LOGISTICS:BTN_STATE_CHECK_PROGRESS);
                str = "已完成";
            } else if("5".equals(state)){//已取消
                but_all.setVisibility(View.GONE);//不显示按钮
                str = "已取消";
            } else if("6".equals(state)){//已退款
                    but_all.setVisibility(View.GONE);//不显示按钮
                    str = "已退款";
            } else {
                str = "";
            }
        orderListState.setText(str);//下单状态
        List<OrderListBean.OrderDetail> order_detail = itemBean.getOrder_detail();
        // With no product details, an empty image path is passed, so the icon gets no product
        // image.
        ImageLeader.setImageSmall(order_detail!=null&&order_detail.size()>0?order_detail.get(0).getSimg():"",orderListIcon,0,6);//图标

        orderListNum.setText(getItemSpans("订单编号：",itemBean.getId()));//订单编号

        if(StringUtils.isEmpty(mKeyword)){
            orderListTitle.setText(order_detail!=null&&order_detail.size()>0?order_detail.get(0).getTitle():"");//购买商品的标题
        }else{
            StringUtil.setTextSpan(orderListTitle,mKeyword,order_detail!=null&&order_detail.size()>0?order_detail.get(0).getTitle():"");
        }
        // The second product row appears only for two or more details. It repeats the order time,
        // and any details after the second are not shown.
        if (order_detail != null && order_detail.size() > 1) {
            more_goods.setVisibility(View.VISIBLE);//更多显示
            //更多Icon
            ImageLeader.setImageSmall(order_detail.get(1).getSimg(),orderListIconMore,0,6);
            orderListTimeMore.setText(DateUtils.getYearMonthDayHourMinute(NumberFormatUtils.toLong(itemBean.getAddtime())*1000));//下单时间
            if(StringUtils.isEmpty(mKeyword)){
                orderListTitleMore.setText(order_detail.get(1).getTitle());//购买商品的标题more
            }else{
                StringUtil.setTextSpan(orderListTitleMore,mKeyword,order_detail.get(1).getTitle());
            }
        }else {
            more_goods.setVisibility(View.GONE);//更多隐藏
        }

        // Courier orders show name, phone and address joined by two spaces. Other orders show the
        // "店铺电话：" label with phone and address joined with no separator.
        if(StringUtils.isEmpty(mKeyword)){
            str = "1".equals(delivery)?"":"店铺电话：";
            receiveName.setText(getItemSpans(str,"1".equals(delivery)?itemBean.getAddress_name()+"  "+itemBean.getAddress_phone()+"  "+itemBean.getAddress_address():itemBean.getAddress_phone()+itemBean.getAddress_address()));
        }else{
            str = "1".equals(delivery)?"":"店铺电话：";
            // In keyword mode the label/value spans are turned into a plain String before
            // highlighting, so the two label colours from getItemSpans are dropped.
            StringUtil.setTextSpan(receiveName,mKeyword,  getItemSpans(str,"1".equals(delivery)?itemBean.getAddress_name()+"  "+itemBean.getAddress_phone()+"  "+itemBean.getAddress_address():itemBean.getAddress_phone()+itemBean.getAddress_address()).toString());
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole card opens the order detail, and the row's listener travels with the
                // intent so its success methods can update this row.
                mActivity.startActivity(OrderDesActivity.newIntent(mContext,onClickListener,itemBean.getId()));
            }
        });

    }

    /**
     * 设置按钮的状态
     *
     * @param view               视图
     * @param onClickListener    监听
     * @param isBtnBtnEnable     是否可以使用
     * @param text               按钮文字
     * @param btnState           按钮类型
     */
    private void setBtnStateVisibility(TextView view, MyOrderListOnClickListener onClickListener, boolean isBtnBtnEnable, String text,int btnState) {
        view.setEnabled(true);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(onClickListener);
        view.setTag(btnState);//设置标签
        view.setText(text);//设置按钮的文字
        view.setTextColor(Color.parseColor(isBtnBtnEnable ? "#FF3355" : "#999999"));
        view.setBackgroundResource(isBtnBtnEnable?R.drawable.shape_rectangle_order_orange:R.drawable.shape_rectangle_order_gray);
    }

    /**
     * 订单展示的订单信息封装在这里统一处理
     * @param itemName  item 的基本信息
     * @param itemData  item 的具体数据信息
     */

    private CharSequence getItemSpans(String itemName, String itemData) {
        // A null or empty value is replaced by "——", so the order number never shows as a bare
        // label.
        if(TextUtils.isEmpty(itemData)){
            itemData = "——";
        }
        // The label (with one trailing space) is drawn in lighter grey and the value in darker
        // grey, both inside a single CharSequence.
        return  Spans.builder()
                .text(itemName+" ")
                .color(Color.parseColor("#888888"))
                .text(""+itemData)
                .color(Color.parseColor("#444444"))
                .build();
    }


    /**
     * Holds one row's bean and the tab state, both fixed at bind time. It is the shared click
     * handler for that row's buttons and carries the follow-up methods that refresh lists after an
     * order operation succeeds.
     */
    public class MyOrderListOnClickListener implements View.OnClickListener {


        private final OrderListBean itemBean;
        private final String listIndexState;
        MyOrderListOnClickListener(OrderListBean itemBean,String listIndexState) {

            this.itemBean=itemBean;
            this.listIndexState=listIndexState;
        }
        @Override
        public void onClick(View v) {
            /**
             * 订单数量为1，配送方式为普通快递，联系方式全的情况下：去掉中间步骤，点击发货选择配送方式直接出现填写物流信息页面
             订单数量大于1，配送方式为普通快递，联系方式全的情况下：点击发货选择配送方式出现选择商品或全部发货/商品选择页面，选择商品后，再去填写物流信息页面*/
            switch ((int)v.getTag()){
                case BTN_STATE_COURIER_DELIVERY://快递发货
                    if(itemBean.getId()!=null){
                        // Courier shipping needs address, name and phone all non-empty; if any is
                        // empty, a toast is shown and no screen opens.
                        if(StringUtils.isEmpty(itemBean.getAddress_address())||StringUtils.isEmpty(itemBean.getAddress_name())||StringUtils.isEmpty(itemBean.getAddress_phone())){
                            ToastManager.showShortToast("目前没有地址信息，暂无法发货");
                            return;
                        }
                        // Exactly one detail line with num "1" goes straight to the logistics
                        // entry screen. Any other case, such as one line with num "2" or two
                        // lines, goes to the product selection screen first.
                        if(itemBean.getOrder_detail()!=null&&itemBean.getOrder_detail().size()==1&&"1".equals(itemBean.getOrder_detail().get(0).getNum())){
                            //订单数量为1
                            mActivity.startActivity(ExpressInformationActivity.Companion.newIntent(mContext,itemBean.getId(),"","","2","","",""));
                        }else{
                            //订单数量大于1
                            SelectShipmentActivity.startActivity(mContext,itemBean.getId());
                        }
                    }else{
                        ToastManager.showShortToast("订单信息错误请联系技术人员");
                    }
                    break;
                case BTN_STATE_NOTICE://通知
                    OrderUtils.notifyOrder(mActivity,itemBean.getId(),null);
                    break;
                case BTN_STATE_CHECK_LOGISTICS://查看物流
                    if(itemBean.getId()!=null){
                        // A partly shipped order, or one with a parsed send_num above 1, opens the
                        // list of shipments. Otherwise the single-shipment detail opens using
                        // express_num.
                        if("0".equals(itemBean.is_send())||StringUtil.parseInt( itemBean.getSend_num())>1){
                            mActivity.startActivity(LogisticsListActivity.Companion.newIntent(mContext,itemBean.getId(),itemBean.getState()));
                        }else{
                            mActivity.startActivity(LogisticsDetailsActivity.Companion.newIntent(mContext,itemBean.getId(),1,itemBean.getExpress_num(),itemBean.getState(),"0"));
                        }
                    }else{
                        ToastManager.showShortToast("暂无物流信息");
                    }
                    break;
                case BTN_STATE_CHECK_PROGRESS://查看进度
                    if(itemBean.getId()!=null){
                        // The progress label follows the order state ("2", "3" or "4"); any other
                        // state passes an empty label.
                        String examineStr = "";
                        String statusType = itemBean.getState();
                        if("2".equals(statusType)){
                            examineStr = "备货中";
                        }else if("3".equals(statusType)){
                            examineStr = "备货完毕";
                        }else if("4".equals(statusType)){
                            examineStr = "自取完毕";
                        }
                        mActivity.startActivity(ExamineProgressActivity.Companion.newIntent(mContext,itemBean.getId(),examineStr));
                    }else{
                        ToastManager.showShortToast("暂无订单进度");
                    }
                    break;
            }
        }
        /**
         * On tab "0" the row is replaced in place and refresh events are posted for tab 1, and
         * also for tab 0 unless isOrderList. On other tabs the row is removed, tab 0 is refreshed,
         * and ShopOrderListCurrentTabEvent(0) is posted. postSticky keeps only the latest event of
         * each class for later subscribers, so of several tab events of the same class only the
         * last one stays sticky.
         */
        public void deliveryOrderSuccess(OrderListBean bean){
            if("0".equals(listIndexState)){
                //刷新这一条
                changeItem(itemBean,bean);
                if(!isOrderList){
                    EventBus.getDefault().postSticky(new ShopOrderListTabRefreshEvent(0));
                }
                EventBus.getDefault().postSticky(new ShopOrderListTabRefreshEvent(1));
            }else{
                //从这个界面移除出去
                removeItem(itemBean);
                EventBus.getDefault().postSticky(new ShopOrderListTabRefreshEvent(0));
                EventBus.getDefault().postSticky(new ShopOrderListCurrentTabEvent(0));
            }
        }
        /**
         * Same pattern as deliveryOrderSuccess, but tab 2 is refreshed as well and
         * ShopOrderListCurrentTabEvent(2) is posted in both branches.
         */
        public void receiveOrderSuccess(OrderListBean bean){
            if("0".equals(listIndexState)){
                //刷新这一条
                changeItem(itemBean,bean);
                if(!isOrderList){
                    EventBus.getDefault().postSticky(new ShopOrderListTabRefreshEvent(0));
                }
                EventBus.getDefault().postSticky(new ShopOrderListTabRefreshEvent(1));
                EventBus.getDefault().postSticky(new ShopOrderListTabRefreshEvent(2));
                EventBus.getDefault().postSticky(new ShopOrderListCurrentTabEvent(2));
            }else{
                //从这个界面移除出去
                removeItem(itemBean);
                EventBus.getDefault().postSticky(new ShopOrderListTabRefreshEvent(0));
                EventBus.getDefault().postSticky(new ShopOrderListTabRefreshEvent(2));
                EventBus.getDefault().postSticky(new ShopOrderListCurrentTabEvent(2));
            }
        }
        /**
         * Both branches replace the row rather than remove it. Tab "0" refreshes tab 2, plus tab 0
         * unless isOrderList; other tabs refresh only tab 0.
         */
        public void confirmReceiptSuccess(OrderListBean bean){
            if("0".equals(listIndexState)){
                //刷新这一条
                changeItem(itemBean,bean);
                if(!isOrderList){
                    EventBus.getDefault().postSticky(new ShopOrderListTabRefreshEvent(0));
                }
                EventBus.getDefault().postSticky(new ShopOrderListTabRefreshEvent(2));
            }else{
                //刷新这一条
                changeItem(itemBean,bean);
                EventBus.getDefault().postSticky(new ShopOrderListTabRefreshEvent(0));
            }
        }
        /**
         * Replaces the row in both branches. Tab "0" refreshes tabs 2 and 4, plus tab 0 unless
         * isOrderList; other tabs refresh tabs 0 and 2.
         */
        public void noOrderRefundSuccess(OrderListBean bean){
            if("0".equals(listIndexState)){
                //刷新这一条
                changeItem(itemBean,bean);
                if(!isOrderList){
                    EventBus.getDefault().postSticky(new ShopOrderListTabRefreshEvent(0));
                }
                EventBus.getDefault().postSticky(new ShopOrderListTabRefreshEvent(2));
                EventBus.getDefault().postSticky(new ShopOrderListTabRefreshEvent(4));
            }else{
                //刷新这一条
                changeItem(itemBean,bean);
                EventBus.getDefault().postSticky(new ShopOrderListTabRefreshEvent(0));
                EventBus.getDefault().postSticky(new ShopOrderListTabRefreshEvent(2));
            }
        }
        /**
         * Replaces the row in both branches. Tab "0" refreshes tab 4, plus tab 0 unless
         * isOrderList; other tabs refresh only tab 0.
         */
        public void yesOrderRefundSuccess(OrderListBean bean){
            if("0".equals(listIndexState)){
                //刷新这一条
                changeItem(itemBean,bean);
                if(!isOrderList){
                    EventBus.getDefault().postSticky(new ShopOrderListTabRefreshEvent(0));
                }
                EventBus.getDefault().postSticky(new ShopOrderListTabRefreshEvent(4));
            }else{
                //刷新这一条
                changeItem(itemBean,bean);
                EventBus.getDefault().postSticky(new ShopOrderListTabRefreshEvent(0));
            }
        }
    }
    /**
     * 因为涉及到分类，无法直接刷新，通过这种方式回去到这条数据，做局部刷新；
     * 如果从不同的分类回去同一条数据可能会出现这条数据被显示在不同的分类下；
     * @param oldBean 之前的数据
     * @param newBean 最新的数据
     */
    private void changeItem(OrderListBean oldBean, OrderListBean newBean){
        // After this replacement, the listener's own itemBean is no longer in the list, so a
        // second success callback on the same listener finds position -1 and returns without
        // changes.
        int position = getPosition(oldBean);
        if(position==-1){
            return;
        }
        getData().set(position,newBean);
        // The index written into getData() and the position passed to notifyItemChanged differ by
        // one; for index 2, item 3 is notified.
        position++;//刷新的位置偏移一位
        notifyItemChanged(position);
    }
    /**
     * contains() matches by equals, but the loop returns only an entry that is the identical
     * instance. An equal but distinct bean therefore yields -1.
     */
    private int getPosition(OrderListBean item){
        if(getData().contains(item)){
            for(int index = 0; index< getData().size(); index++){
                if(getData().get(index)==item){
                    return index;
                }
            }
        }
        return -1;
    }
}
