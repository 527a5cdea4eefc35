/*
 * Shows the details of one order, looked up by the id in the starting intent, and offers the
 * actions that fit its state. getNetData asks the shop order API for the order, and setData fills
 * the screen from the reply: the state header, the address block, the item list, the payment and
 * price rows, and up to four bottom buttons. Each button carries an int tag, and onClick switches
 * on that tag to open the shipping, logistics, progress, refund or chat screens. The order is
 * reloaded on resume, on either sticky EventBus event and after pick-up is notified. A refund
 * result event is also passed to the static listener that newIntent stores.
 */
package com.galdeza.client.shop.ui.activity.order;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdeza.client.shop.R;
import com.galdeza.client.shop.event.ShopOrderDesActivityEvent;
import com.galdeza.client.shop.event.ShopOrderDesEvent;
import com.galdeza.client.shop.ext.ShopExtKt;
import com.galdeza.client.shop.model.OrderDesBean;
import com.galdeza.client.shop.model.OrderListBean;
import com.galdeza.client.shop.ui.activity.GoodsDetailActivity;
import com.galdeza.client.shop.ui.activity.ModifyInficationActivity;
import com.galdeza.client.shop.ui.adapter.OrderDesAdapter;
import com.galdeza.client.shop.ui.adapter.OrderListAdapter;
import com.galdeza.client.shop.utils.CallPhoneUtils;
import com.galdeza.client.shop.utils.OrderUtils;
import com.galdeza.client.shop.utils.StringUtil;
import com.galdeza.client.shop.utils.TextViewUtils;
import com.galdeza.libs.base.util.AlertUtil;
import com.galdeza.libs.base.util.StringUtils;
import com.galdeza.libs.base.util.ToastUtil;
import com.galdeza.module.base.ext.BaseExtKt;
import com.galdeza.module.base.rx.OnRequestListener;
import com.galdeza.module.base.utils.DateUtils;
import com.galdeza.module.base.utils.ToastManager;
import com.galdeza.module.common.router.IMRouterUtils;
import com.galdeza.module.common.ui.activity.MyBaseActivity;
import com.galdeza.module.common.utils.NumberFormatUtils;
import com.galdeza.module.common.utils.UserUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view fields are bound in initView and filled in setData. The data field holds the last
 * loaded order and stays null until the first request succeeds, so every click path reads it only
 * after a null check.
 */
public class OrderDesActivity extends MyBaseActivity {
    /**
     * Tag values for the bottom buttons: setBtnStateVisibility stores them and onClick matches
     * them, so each must stay distinct. setData also passes the literals 0 and 1, which must keep
     * equal to BTN_STATE_COURIER_DELIVERY and BTN_STATE_NOTICE.
     */
    private final int BTN_STATE_ALREADY_DELIVERY_REFUND_DES = 5;
    private static final int BTN_STATE_COURIER_DELIVERY = 0;
    private static final int BTN_STATE_NOTICE = 1;
    private static final int BTN_STATE_CHECK_LOGISTICS = 3;
    private static final int BTN_STATE_CHECK_PROGRESS = 4;
    private final int BTN_STATE_ALREADY_DELIVERY_AGREE_REFUND = 6;
    private final int BTN_STATE_ALREADY_DELIVERY_REFUSED_REFUND = 7;
    private static final int BTN_STATE_SEND_MESSAGE = 8;
    /**
     * Extra key shared by newIntent, which writes the order id, and processingLogic, which reads
     * it back.
     */
    private static final String ORDER_ID = "order_id";

    public NBSTraceUnit _nbs_trace;

    private TextView coupontype;
    private RecyclerView mRecyclerView;
    private OrderDesAdapter adapter;
    /**
     * Replaced on every successful load. The button handlers and the phone listeners read it at
     * click time, so they always act on the latest loaded order.
     */
    private OrderDesBean data;

    private LinearLayout ll_state_des;
    private ImageView iv_state_des;
    private TextView tv_state_des;
    private TextView tv_orderId, tv_addTime, tv_des, tv_des_name_phone, tv_address_name, tv_address_phone, tv_address_address;
    private LinearLayout ll_des;
    private ImageView tv_address_call_phone,modifyinformation;
    private TextView tv_payment, tv_price, tv_favorable_discount, tv_favorable_discount2, tv_payment_money,tv_ems;
    private TextView tv_order_content;
    private LinearLayout ll_order_content;
    private LinearLayout ll_order_des_bottom;
    private TextView tv_order_des_time, copy, tv_favorable;
    private View linepass;
    /**
     * Read from the intent in processingLogic and reused by every getNetData call and by the
     * address edit screen.
     */
    private String orderId;
    /**
     * btn0 is set to the private message action on every load; btn1 to btn3 are shown, hidden and
     * retagged per state in setData.
     */
    private TextView tv_order_des_btn0, tv_order_des_btn1, tv_order_des_btn2, tv_order_des_btn3;

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_order_des);
    }

    @Override
    public void initView() {

        ll_state_des = findViewById(R.id.ll_state_des);
        iv_state_des = findViewById(R.id.iv_state_des);
        tv_state_des = findViewById(R.id.tv_state_des);
        tv_orderId = findViewById(R.id.tv_orderId);
        tv_addTime = findViewById(R.id.tv_addTime);
        tv_des = findViewById(R.id.tv_des);
        ll_des = findViewById(R.id.ll_des);
        tv_des_name_phone = findViewById(R.id.tv_des_name_phone);
        tv_address_name = findViewById(R.id.tv_address_name);
        tv_address_phone = findViewById(R.id.tv_address_phone);
        tv_address_address = findViewById(R.id.tv_address_address);
        tv_address_call_phone = findViewById(R.id.tv_address_call_phone);
        copy = findViewById(R.id.copy);
        linepass = findViewById(R.id.linepass);
        ll_order_content = findViewById(R.id.ll_order_content);
        tv_order_content = findViewById(R.id.tv_order_content);

        mRecyclerView = findViewById(R.id.recyclerView);
        tv_payment = findViewById(R.id.tv_payment);
        tv_price = findViewById(R.id.tv_price);
        tv_ems = findViewById(R.id.tv_ems);
        tv_favorable_discount = findViewById(R.id.tv_favorable_discount);
        tv_favorable_discount2 = findViewById(R.id.tv_favorable_discount2);
        tv_favorable = findViewById(R.id.tv_favorable);
        coupontype = findViewById(R.id.coupontype);
        tv_payment_money = findViewById(R.id.tv_payment_money);

        ll_order_des_bottom = findViewById(R.id.ll_order_des_bottom);
        tv_order_des_time = findViewById(R.id.tv_order_des_time);
        tv_order_des_btn1 = findViewById(R.id.tv_order_des_btn1);
        tv_order_des_btn2 = findViewById(R.id.tv_order_des_btn2);
        tv_order_des_btn3 = findViewById(R.id.tv_order_des_btn3);
        tv_order_des_btn0 = findViewById(R.id.tv_order_des_btn0);
        modifyinformation=findViewById(R.id.modifyinformation);
    }

    @Override
    public void initListener() {
        // Paired with the unregister in onDestroy. Both subscribers are sticky, so the latest
        // sticky event of each type is delivered right at registration and can start a reload or a
        // refund callback at once.
        EventBus.getDefault().register(this);
    }

    @Override
    public void processingLogic() {
        // Vertical scrolling is turned off so the item list does not handle vertical scroll
        // gestures itself.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter starts with no items; setData fills it through replaceData on each load.
        adapter = new OrderDesAdapter(R.layout.item_order_des, null);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on setData only supplying OrderListBean.OrderDetail items to
                // this adapter.
                OrderListBean.OrderDetail orderDetail = (OrderListBean.OrderDetail) adapter.getData().get(position);
                startActivity(GoodsDetailActivity.newInstance(mContext, orderDetail.getGoods_id()));
            }
        });
        // Must be read before getNetData, since the request is built from this id.
        orderId = getIntent().getStringExtra(ORDER_ID);
        getNetData();
    }

    /**
     * The listener goes into a static field, not the intent, so it is shared by every instance and
     * the last caller's value wins. Passing null clears it, and then the refund callbacks only
     * reload the order.
     */
    public static Intent newIntent(Context context,OrderListAdapter.MyOrderListOnClickListener onOrderListBtnClickListener, String orderId) {
        Intent intent = new Intent(context, OrderDesActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        OrderDesActivity.onOrderListBtnClickListener = onOrderListBtnClickListener;
        return intent;
    }

    /**
     * Read only by yesOrderRefundSuccess and noOrderRefundSuccess.
     */
    private static OrderListAdapter.MyOrderListOnClickListener onOrderListBtnClickListener;

    /**
     * 详情
     */
    private void getNetData() {
        // On success the whole screen is rebuilt through setData. On failure a toast appears only
        // for code -1 (no network) or 400 (the server message); other codes fail silently and
        // leave the old data on screen.
        OnRequestListener<OrderDesBean> OrderDesDesBeanOnRequestListener = new OnRequestListener<OrderDesBean>(this) {
            @Override
            public void onSuccess(OrderDesBean s) {
                setData(s);
            }

            @Override
            public void onFailed(boolean b, int code, String msg) {
                if (-1 == code) {
                    AlertUtil.showDeftToast(OrderDesActivity.this.getActivity(), "无网络信息");
                } else if (400 == code) {
                    AlertUtil.showDeftToast(OrderDesActivity.this.getActivity(), msg);
                }
            }
        };
        // The orderDetail request runs through convertExecute, which routes its result to the
        // listener above; each call makes a new request.
        BaseExtKt.convertExecute(ShopExtKt.getShopOrderApi().orderDetail(orderId), OrderDesDesBeanOnRequestListener, this);
    }

    /**
     * Rebuilds the screen from one order. The bottom bar is shown and the address edit icon hidden
     * first, so each refresh starts from the same base; states 1 and 5 then hide the bar again.
     */
    private void setData(OrderDesBean dataOne) {
        this.data = dataOne;
        ll_order_des_bottom.setVisibility(View.VISIBLE);
        modifyinformation.setVisibility(View.GONE);
        String state = data.getState();
        // "1" means courier delivery; any other value is treated as self pick-up and switches the
        // labels, buttons and address block below.
        boolean isDelivery = "1".equals(dataOne.getDelivery());
        setBtnStateVisibility(tv_order_des_btn0, "私信", BTN_STATE_SEND_MESSAGE);
        // State "1" is the order awaiting payment: there are no actions, so the bottom bar is
        // hidden.
        if ("1".equals(state)) {
            ll_state_des.setBackgroundResource(R.mipmap.bg_order_des_dfk);
            iv_state_des.setImageResource(R.mipmap.ic_order_des_dfk);
            tv_state_des.setText("等待买家付款");
            ll_order_des_bottom.setVisibility(View.GONE);
        } else if ("2".equals(state)) {
            ll_state_des.setBackgroundResource(R.mipmap.bg_order_des_dfh);
            iv_state_des.setImageResource(R.mipmap.ic_order_des_dfh);
            if (isDelivery) {
                if ("0".equals(dataOne.is_send())) {
                    tv_state_des.setText("卖家部分已发货");
                } else {
                    tv_state_des.setText("等待卖家发货");
                }
            } else {
                tv_state_des.setText("卖家备货中");
            }

            // is_tui "2" or "3" leaves only the refund details button. Otherwise btn3 becomes ship
            // by courier (tag 0) or notify pick-up (tag 1).
            if ("2".equals(dataOne.is_tui()) || "3".equals(dataOne.is_tui())) {
                setBtnStateVisibility(tv_order_des_btn1, "退款详情", BTN_STATE_ALREADY_DELIVERY_REFUND_DES);
                tv_order_des_btn2.setVisibility(View.GONE);
                tv_order_des_btn3.setVisibility(View.GONE);
            } else {
                tv_order_des_btn1.setVisibility(View.GONE);
                tv_order_des_btn2.setVisibility(View.GONE);
                setBtnStateVisibility(tv_order_des_btn3, isDelivery ? "快递发货" : "通知自提", isDelivery ? 0 : 1);
            }
            // Address editing is offered only in state 2. The click passes whatever the three
            // address views show when tapped, which are the values setData writes further down.
            modifyinformation.setVisibility(View.VISIBLE);
            modifyinformation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    startActivity(ModifyInficationActivity.newIntent(OrderDesActivity.this, orderId,tv_address_name.getText().toString(), tv_address_phone.getText().toString(), tv_address_address.getText().toString()));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else if ("3".equals(state)) {
            // For state "3", is_send "1" means fully shipped. Example: courier delivery with
            // is_send "0" gives the partly shipped text, a logistics button on btn2 and a ship
            // button on btn3 so the rest can be sent. Here only is_tui "2" switches to refund
            // details.
            boolean isSend = "1".equals(data.is_send());
            ll_state_des.setBackgroundResource(R.mipmap.bg_order_des_yfh);
            iv_state_des.setImageResource(R.mipmap.ic_order_des_dfh);
            tv_state_des.setText(isDelivery ? isSend ? "卖家已发货" : "卖家部分已发货" : "备货完毕");
            if ("2".equals(data.is_tui())) {
                setBtnStateVisibility(tv_order_des_btn1, "退款详情", BTN_STATE_ALREADY_DELIVERY_REFUND_DES);
                tv_order_des_btn2.setVisibility(View.GONE);
                tv_order_des_btn3.setVisibility(View.GONE);
            } else {
                tv_order_des_btn1.setVisibility(View.GONE);
                tv_order_des_btn2.setVisibility(View.GONE);
                if (isSend) {
                    setBtnStateVisibility(tv_order_des_btn3, isDelivery ? "物流详情" : "查看进度", isDelivery ? BTN_STATE_CHECK_LOGISTICS : BTN_STATE_CHECK_PROGRESS);
                } else {
                    setBtnStateVisibility(tv_order_des_btn2, isDelivery ? "物流详情" : "查看进度", isDelivery ? BTN_STATE_CHECK_LOGISTICS : BTN_STATE_CHECK_PROGRESS);
                    setBtnStateVisibility(tv_order_des_btn3, isDelivery ? "快递发货" : "通知自提", isDelivery ? 0 : 1);
                }
            }
        } else if ("4".equals(state)) {
            ll_state_des.setBackgroundResource(R.mipmap.bg_order_des_jycg);
            iv_state_des.setImageResource(R.mipmap.ic_order_des_jycg);
            tv_state_des.setText(isDelivery?"交易成功":"自取完毕");
            if ("2".equals(data.is_tui())) {
                setBtnStateVisibility(tv_order_des_btn1, "退款详情", BTN_STATE_ALREADY_DELIVERY_REFUND_DES);
                tv_order_des_btn2.setVisibility(View.GONE);
                tv_order_des_btn3.setVisibility(View.GONE);
            } else {
                tv_order_des_btn1.setVisibility(View.GONE);
                tv_order_des_btn2.setVisibility(View.GONE);
                setBtnStateVisibility(tv_order_des_btn3, isDelivery ? "物流详情" : "查看进度", isDelivery ? BTN_STATE_CHECK_LOGISTICS : BTN_STATE_CHECK_PROGRESS);
            }
        } else if ("5".equals(state)) {
            ll_state_des.setBackgroundResource(R.mipmap.bg_order_des_jygb);
            iv_state_des.setImageResource(R.mipmap.ic_order_des_jygb);
            tv_state_des.setText("交易关闭");
            ll_order_des_bottom.setVisibility(View.GONE);
        } else if ("6".equals(state)) {
            ll_state_des.setBackgroundResource(R.mipmap.bg_order_des_jygb);
            iv_state_des.setImageResource(R.mipmap.ic_order_des_dfh);
            tv_state_des.setText("已退款");
            tv_order_des_time.setVisibility(View.GONE);
            setBtnStateVisibility(tv_order_des_btn1, "退款详情",  BTN_STATE_ALREADY_DELIVERY_REFUND_DES);
            tv_order_des_btn2.setVisibility(View.GONE);
            tv_order_des_btn3.setVisibility(View.GONE);
        }
        TextViewUtils.setText(tv_orderId, "订单编号：", data.getId());
        // addtime is taken as seconds and turned into milliseconds for DateUtils; for example
        // "120" becomes 120000L. The 1000L operand keeps the product in long arithmetic.
        TextViewUtils.setText(tv_addTime, "下单时间：", DateUtils.getYearMonthDayHourMinuteSeconds(NumberFormatUtils.toLong(data.getAddtime()) * 1000L));

        // Pick-up orders reuse the address views: the name view shows a "contact phone" label and
        // the address view shows the user's phone.
        TextViewUtils.setText(tv_des, isDelivery ? "物流配送" : "自取");
        TextViewUtils.setText(tv_address_name, isDelivery ? data.getAddress_name() : "联系电话");
        tv_address_phone.setText(data.getAddress_phone());
        tv_address_phone.setTextColor(Color.parseColor("#ff4A90E2"));
        // tv_address_address is only filled further down, so this check sees the text left by the
        // layout or by the previous refresh. In pick-up mode the name view always holds its label,
        // so the copy button always shows.
        if (!TextUtils.isEmpty(tv_address_name.getText()) || !TextUtils.isEmpty(tv_address_phone.getText()) || !TextUtils.isEmpty(tv_address_address.getText())) {
            copy.setVisibility(View.VISIBLE);
            linepass.setVisibility(View.VISIBLE);
            copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The copied text joins name and phone with one space, then the address with
                    // two spaces.
                    copy(tv_address_name.getText() + " " + tv_address_phone.getText() + "  " + tv_address_address.getText());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // The tap-to-call listener is attached only when the address phone is non-empty. It dials
        // the phone held in the current data at click time.
        if (!TextUtils.isEmpty(data.getAddress_phone())) {
            tv_address_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    CallPhoneUtils.callPhone(getActivity(), data.getAddress_phone());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        TextViewUtils.setText(tv_address_address, isDelivery ? data.getAddress_address() : data.getUser_phone());
        // The call icon shows only for pick-up orders and opens a dialog to call the user's phone.
        tv_address_call_phone.setVisibility(isDelivery ? View.GONE : View.VISIBLE);
        tv_address_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CallPhoneUtils.callPhoneDialog(OrderDesActivity.this, data.getUser_phone());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        List<OrderListBean.OrderDetail> order_detail = data.getOrder_detail();
        // A null item list is swapped for an empty list, so replaceData always gets a list and old
        // items are cleared.
        adapter.replaceData(order_detail == null ? new ArrayList<OrderListBean.OrderDetail>() : order_detail);
        adapter.setState(data.getState());
        if (TextUtils.isEmpty(data.getContent())) {
            ll_order_content.setVisibility(View.GONE);
        } else {
            ll_order_content.setVisibility(View.VISIBLE);
            tv_order_content.setText(data.getContent());
        }
        // Null is mapped to "" because a switch on a null String throws NullPointerException.
        // Codes "1" to "5" map to payment labels, and any other code passes null to TextViewUtils.
        String payment = data.getPayment() == null ? "" : data.getPayment();
        switch (payment) {
            case "1":
                payment = "支付宝";
                break;
            case "2":
                payment = "微信";
                break;
            case "3":
                payment = "银联";
                break;
            case "4":
                payment = "网家家支付";
                break;
            case "5":
                payment = "货到付款";
                break;
            default:
                payment = null;
                break;
        }
        TextViewUtils.setText(tv_payment, payment);
        TextViewUtils.setText(tv_ems, "+ ¥ ",  StringUtil.saveTwoDecimal(data.getEms()));
        TextViewUtils.setText(tv_price, "¥ ", StringUtil.saveTwoDecimal(data.getPrice()));
        // Only the exact string "0.00" or an empty value hides the coupon rows; a value such as
        // "0" still shows them. coupon_type "0" is labelled as a shop discount and any other value
        // as a platform discount.
        if ("0.00".equals(data.getCoupon_price())||StringUtils.isEmpty(data.getCoupon_price())) {
            coupontype.setVisibility(View.GONE);
            tv_favorable.setVisibility(View.GONE);
        } else {
            TextViewUtils.setText(coupontype, "0".equals(data.getCoupon_type()) ? "店铺优惠"  : "平台优惠");
            TextViewUtils.setText(tv_favorable, "- ¥ ", StringUtil.saveTwoDecimal(data.getCoupon_price()));
        }
        TextViewUtils.setText(tv_payment_money, "¥ ", StringUtil.saveTwoDecimal(data.getPay_price()));
    }


    /**
     * 复制
     */
    private void copy(String content) {
        // Puts the text on the system clipboard as a plain-text clip with a null label, then shows
        // a confirmation toast.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText(null, content);
        //将ClipData内容放到系统剪贴板里
        cm.setPrimaryClip(mClipData);
        ToastUtil.newBuild().build(this).showToast("复制成功");
    }

    /**
     * 设置按钮的显示和隐藏 内容 跳转
     */
    private void setBtnStateVisibility(TextView tv_order_des_btn, String s, int i) {
        // Sends clicks to this activity's onClick, which tells the action apart by the int tag set
        // here. A button reused for another action only needs a new tag and label.
        tv_order_des_btn.setVisibility(View.VISIBLE);
        tv_order_des_btn.setOnClickListener(this);
        tv_order_des_btn.setTag(i);
        tv_order_des_btn.setText(s);
    }

    /**
     * Shows a grey, disabled button with white text. It sets no tag or listener, so onClick never
     * handles it.
     */
    private void setBtnStateVisibilityEnableFalse(TextView tv_order_des_btn, String s) {
        tv_order_des_btn.setVisibility(View.VISIBLE);
        tv_order_des_btn.setText(s);
        tv_order_des_btn.setTextColor(Color.WHITE);
        tv_order_des_btn.setBackgroundResource(R.drawable.shape_rectangle_order_gray_button);
        tv_order_des_btn.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so the base class can handle its own views. Every return path
        // calls onClickEventExit to pair with this enter call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        // Views without a tag are not bottom buttons and are ignored here.
        if (v.getTag() == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Guards against taps before the first load has succeeded.
        if (data == null) {
            ToastManager.showShortToast("未获取到网络数据，请检查网络或稍候再试");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        UserUtils.getUid(getApplicationContext());
        // The cast relies on setBtnStateVisibility having stored an Integer tag.
        int tag = (int) v.getTag();
        switch (tag) {
            case BTN_STATE_COURIER_DELIVERY://快递发货
                if (data.getId() != null) {
                    // Name, phone and address must all be present before shipping is allowed. When
                    // the order id is null, nothing happens at all.
                    if (!StringUtils.isEmpty(data.getAddress_address()) && !StringUtils.isEmpty(data.getAddress_name()) && !StringUtils.isEmpty(data.getAddress_phone())) {
                        // Exactly one item line with quantity "1" goes straight to the express
                        // information form. Anything else, such as one line with num "2" or two
                        // lines, opens the shipment selection screen.
                        if (data.getOrder_detail() != null && data.getOrder_detail().size() == 1 && "1".equals(data.getOrder_detail().get(0).getNum())) {
                            startActivity(ExpressInformationActivity.Companion.newIntent(mContext, data.getId(), "", "", "2", "", "", ""));
                        } else {
                            SelectShipmentActivity.startActivity(this, data.getId());
                        }
                    } else {
                        ToastManager.showShortToast("目前没有地址信息，暂无法发货");
                    }
                }
                break;
            case BTN_STATE_NOTICE://通知自提
                // After the pick-up notice succeeds, the order is reloaded so the buttons follow
                // the new state.
                OrderUtils.notifyOrder(this, data.getId(), new OrderUtils.OnSuccessListener() {
                    @Override
                    public void onSuccess(OrderListBean data) {
                        getNetData();
                    }
                });
                break;
            case BTN_STATE_CHECK_LOGISTICS://查看物流
                if (data.getId() != null) {
                    // The logistics list is shown for a partly shipped order or when send_num is
                    // over 1; for example send_num "2" opens the list. Otherwise the details of
                    // the single express number open directly.
                    if ("0".equals(data.is_send()) || StringUtil.parseInt(data.getSend_num()) > 1) {
                        startActivity(LogisticsListActivity.Companion.newIntent(mContext, data.getId(), data.getState()));
                    } else {
                        startActivity(LogisticsDetailsActivity.Companion.newIntent(mContext, data.getId(), 1, data.getExpress_num(), data.getState(), "0"));
                    }
                } else {
                    ToastManager.showShortToast("暂无快递信息");
                }

                break;
            case BTN_STATE_CHECK_PROGRESS://进度查询
                // The progress screen title follows the state: "2", "3" and "4" each have their
                // own title, and any other state gives an empty one.
                String state = data.getState();
                String title = "";
                if ("2".equals(state)) {
                    title = "备货中";
                }
                if ("3".equals(state)) {
                    title = "备货完毕";
                }
                if ("4".equals(state)) {
                    title = "自取完毕";
                }
                if (data.getId() != null) {
                    startActivity(ExamineProgressActivity.Companion.newIntent(mContext, data.getId(), title));
                } else {
                    ToastManager.showShortToast("暂无进度");
                }
                break;
            case BTN_STATE_ALREADY_DELIVERY_REFUND_DES:
                if (data.getId() != null) {
                    // Opens the refund details for this order with the fixed argument "2".
                    startActivity(OrderRefundDesActivity.Companion.newIntent(mContext, data.getId(), "2"));
                }
                break;
            case BTN_STATE_SEND_MESSAGE://私信
                // Opens a chat with the order's user, labelled with a "user" prefix before the
                // username. The tap does nothing if the uid is null.
                if (data.getUid() != null) {
                    IMRouterUtils.jumpChatActivity(data.getUid(), 1, "用户" + data.getUsername());
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setBtnClick(ShopOrderDesActivityEvent event) {
        switch (event.getState()) {
            case 1:
                yesOrderRefundSuccess(event.getBean());
                break;
            case 2:
                noOrderRefundSuccess(event.getBean());
                break;
            default:
                break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void orderStateChange(ShopOrderDesEvent event) {
        getNetData();
    }

    /**
     * Passes the result to the static list listener, if one was set, and then reloads this order.
     */
    private void yesOrderRefundSuccess(OrderListBean bean) {
        if (null != onOrderListBtnClickListener) {
            onOrderListBtnClickListener.yesOrderRefundSuccess(bean);
        }
        getNetData();
    }

    private void noOrderRefundSuccess(OrderListBean bean) {
        if (null != onOrderListBtnClickListener) {
            onOrderListBtnClickListener.noOrderRefundSuccess(bean);
        }
        getNetData();
    }

    @Override
    public void onDestroy() {
        // Matches the register in initListener, so a destroyed instance no longer gets events.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        // Reloading on each resume makes the screen show the current state after returning from
        // the shipping, refund or progress screens.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        getNetData();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Gives the toast and phone helpers this activity as their Activity argument.
     */
    private Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The NBS instrumentation calls wrap each lifecycle step: tracing begins before super and
        // the end marker follows it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // Reports start and stop to the NBS application state monitor before the super call.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
