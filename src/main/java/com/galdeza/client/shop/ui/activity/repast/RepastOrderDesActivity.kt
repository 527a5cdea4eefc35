/*
 * Shows the details of one food order and keeps its status timers running while the screen is
 * open. The order id comes in through the launching Intent and is read in processingLogic. Every
 * onResume requests the order again, and setData redraws the whole screen from the returned bean.
 * setData first resets the state-dependent views, then picks a title, timers and a bottom button
 * from the delivery type and the state code. Two CountDownTimers live in the tags of their
 * TextViews: one counts time spent in the current state and the other counts toward or past a
 * target time. Each setter cancels the old timer before it starts a new one, and onDestroy cancels
 * both.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.getRepastApi
import com.galdeza.client.shop.model.OrderDesDataBean
import com.galdeza.client.shop.ui.adapter.FoodsOrderListAdapterAdapter
import com.galdeza.client.shop.utils.CallPhoneUtils
import com.galdeza.client.shop.utils.ShopUtils
import com.galdeza.client.shop.utils.StringUtil
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.DateUtils
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.CheckUtils
import com.galdeza.module.common.utils.NumberFormatUtils
import com.zrq.spanbuilder.Spans

import kotlinx.android.synthetic.main.repast_activity_take_out_order_des.*

class RepastOrderDesActivity : MyBaseActivity() {

    // Must be assigned in processingLogic before onResume calls getFoodsOrderInfo, or reading this
    // lateinit property throws UninitializedPropertyAccessException.
    private lateinit var orderId: String
    // Holds the most recently loaded order and stays null until the first successful response. The
    // phone click listener reads it.
    var mData: OrderDesDataBean? = null
    // Limit for both elapsed-time displays, in seconds: 48 * 60 * 60 = 172800. Order timestamps
    // are treated as seconds because they are multiplied by 1000 before use as milliseconds.
    private val maxTime: Int = 48 * 60 * 60

    // Created with no data; setData fills it through setNewData(data.goods).
    private val mFoodsOrderListAdapterAdapter: FoodsOrderListAdapterAdapter = FoodsOrderListAdapterAdapter(R.layout.repast_adapter_confirm_order_item_item, null)

    companion object {

        private const val PARAM_ORDER_ID = "PARAM_ORDER_ID"

        // The literal extra key equals PARAM_ORDER_ID, so processingLogic finds the id under the
        // same name.
        fun newIntent(context: Context, orderId: String): Intent {
            val intent = Intent(context, RepastOrderDesActivity::class.java)
            intent.putExtra("PARAM_ORDER_ID", orderId)
            return intent
        }

    }

    override fun loadViewLayout() {
        setContentView(R.layout.repast_activity_take_out_order_des)
    }

    override fun initView() {
        mOrderDesFoodsListRv.isNestedScrollingEnabled = false
        mOrderDesFoodsListRv.adapter = mFoodsOrderListAdapterAdapter
    }


    override fun initListener() {
        // Dials address_phone only when CheckUtils.checkData(mData) passes and that phone is
        // non-null. For delivery "2" and "3" this row displays select_phone, but the click still
        // uses address_phone.
        mOrderDesRepastPersonItemView.setOnClickListener {
            if (CheckUtils.checkData(mData))
                if (mData?.address_phone != null) {
                    CallPhoneUtils.callPhoneDialog(this, mData?.address_phone)
                }
        }
    }

    override fun processingLogic() {
        // The !! throws if the activity was started without the extra; newIntent supplies it.
        orderId = intent.getStringExtra(PARAM_ORDER_ID)!!
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so setData runs many times over the same views. That is why
        // setData resets the state-dependent parts before it redraws them.
        getFoodsOrderInfo()
    }

    // Cancels the timers kept in the two view tags so they stop updating views after the activity
    // is destroyed.
    override fun onDestroy() {
        (mOrderDesStateTimeTv.tag as? CountDownTimer)?.cancel()
        (mOrderDesDeliveryTypeTimeTv.tag as? CountDownTimer)?.cancel()
        super.onDestroy()
    }

    fun getFoodsOrderInfo() {
        // Only onSuccess is overridden, and it hands the bean to setData; this class changes
        // nothing on screen for any other outcome.
        getRepastApi().getOrderDetailBak(orderId)
                .convertExecute(object : OnRequestListener<OrderDesDataBean>(this) {
                    override fun onSuccess(bean: OrderDesDataBean) {
                        setData(bean)
                    }
                }, this)
    }


    @SuppressLint("SetTextI18n")
    private fun setData(data: OrderDesDataBean) {
        // Stored before any view work, so the phone click always uses the latest response.
        mData = data

        mHeaderBar.setTitleText(data.shop_title)

        // Resets the state-dependent views: these null and no-argument calls hide the state timer,
        // target timer, cancel/refund block and bottom buttons. The branches below show only what
        // applies. An unmatched delivery or state leaves them all hidden and leaves the title and
        // background as they were.
        setOrderDesStateTimer(null, null)
        setOrderDesTargetTimer(null, null)

        setOrderDesCancelOrRefundLayout(null)
        setOrderDesBottomButtons(null)

        // The outer switch is the delivery type ("1" delivery, "2" dine-in, "3" pickup, matching
        // the labels set below), and the inner one is the state code. State timers measure from a
        // state-specific timestamp up to data.time.
        when (data.delivery) {
            "1" -> {

                when (data.state) {
                    "1" -> setOrderDesStateTitle("待支付", R.mipmap.repast_bg_order_des_state_1)
                    "2" -> {
                        setOrderDesStateTitle("已取消", R.mipmap.repast_bg_order_des_state_6)
                        setOrderDesCancelOrRefundLayout(data, true)
                    }
                    "3" -> {
                        setOrderDesStateTitle("待接单", R.mipmap.repast_bg_order_des_state_1)
                        setOrderDesStateTimer(data.buytime, data.time)
                        setOrderDesBottomButtons("接单")
                    }
                    "4" ->
                        if (!TextUtils.isEmpty(data.user_id) && data.user_id != "0") {
                            setOrderDesStateTitle("待配送", R.mipmap.repast_bg_order_des_state_7)
                            setOrderDesStateTimer(data.rider_time, data.time)
                            setOrderDesBottomButtons("开始配送")
                        } else {
                            setOrderDesStateTitle("备餐中", R.mipmap.repast_bg_order_des_state_2)
                            setOrderDesStateTimer(data.receipt_time, data.time)
                            setOrderDesBottomButtons("分配骑手")
                        }
                    "5" -> {
                        setOrderDesStateTitle("配送中", R.mipmap.repast_bg_order_des_state_3)
                        setOrderDesStateTimer(data.sendtime, data.time)
                        setOrderDesBottomButtons("确认送达")
                    }
                    "9" -> {
                        setOrderDesStateTitle("待确认", R.mipmap.repast_bg_order_des_state_4)
                        setOrderDesStateTimer(data.confirm_time, data.time)
                    }
                    "11" -> setOrderDesStateTitle("已完成", R.mipmap.repast_bg_order_des_state_5)
                    "7" -> {
                        setOrderDesStateTitle("已退款", R.mipmap.repast_bg_order_des_state_6)
                        setOrderDesCancelOrRefundLayout(data, false)
                    }
                }
            }
            "2" -> {

                when (data.state) {
                    "1" -> setOrderDesStateTitle("待支付", R.mipmap.repast_bg_order_des_state_1)
                    "2" -> {
                        setOrderDesStateTitle("已取消", R.mipmap.repast_bg_order_des_state_6)
                        setOrderDesCancelOrRefundLayout(data, true)
                    }
                    "3" -> {
                        setOrderDesStateTitle("待接单", R.mipmap.repast_bg_order_des_state_1)
                        setOrderDesStateTimer(data.buytime, data.time)
                        // The target countdown to select_time starts only when a booking time is
                        // present, meaning non-null and not "0".
                        if (data.select_time != null && data.select_time != "0")
                            setOrderDesTargetTimer(data.select_time, data.time, "距到店还有")
                        setOrderDesBottomButtons("接单")
                    }
                    "10" -> {
                        if (data.select_time != null && data.select_time != "0") {
                            // Chooses the title by whether the booked time is still ahead. For
                            // example, select_time 2000 and time 1500 gives "预定成功", and the target
                            // timer then shows "距到店还有00:08:20" (500 s).
                            if (NumberFormatUtils.toLong(data.select_time) >= NumberFormatUtils.toLong(data.time)) {
                                setOrderDesStateTitle("预定成功", R.mipmap.repast_bg_order_des_state_2)
                                setOrderDesStateTimer(data.receipt_time, data.time)
                            } else {
                                setOrderDesStateTitle("待就餐", R.mipmap.repast_bg_order_des_state_3)
                                setOrderDesStateTimer(data.receipt_time, data.time)
                            }
                            setOrderDesTargetTimer(data.select_time, data.time, "距到店还有")
                        } else {
                            setOrderDesStateTitle("待就餐", R.mipmap.repast_bg_order_des_state_3)
                            setOrderDesStateTimer(data.receipt_time, data.time)
                        }
                    }
                    "11" -> setOrderDesStateTitle("已完成", R.mipmap.repast_bg_order_des_state_5)
                    "7" -> {
                        setOrderDesStateTitle("已退款", R.mipmap.repast_bg_order_des_state_6)
                        setOrderDesCancelOrRefundLayout(data, false)
                    }
                }
            }
            "3" -> {

                when (data.state) {
                    "1" -> setOrderDesStateTitle("待支付", R.mipmap.repast_bg_order_des_state_1)
                    "2" -> {
                        setOrderDesStateTitle("已取消", R.mipmap.repast_bg_order_des_state_6)
                        setOrderDesCancelOrRefundLayout(data, true)
                    }
                    "3" -> {
                        setOrderDesStateTitle("待接单", R.mipmap.repast_bg_order_des_state_1)
                        setOrderDesStateTimer(data.buytime, data.time)
                        // Pickup passes select_time without checking it; setOrderDesTargetTimer
                        // hides its view when select_time is null.
                        setOrderDesTargetTimer(data.select_time, data.time, "距取餐还有")
                        setOrderDesBottomButtons("接单")
                    }
                    "4" -> {
                        setOrderDesStateTitle("备餐中", R.mipmap.repast_bg_order_des_state_2)
                        setOrderDesStateTimer(data.receipt_time, data.time)
                        setOrderDesTargetTimer(data.select_time, data.time, "距取餐还有")
                        setOrderDesBottomButtons("备餐完毕")
                    }
                    "5" -> {
                        setOrderDesStateTitle("待取餐", R.mipmap.repast_bg_order_des_state_3)
                        setOrderDesStateTimer(data.sendtime, data.time)
                        setOrderDesTargetTimer(data.select_time, data.time, "距取餐还有")
                        setOrderDesBottomButtons("已取餐")
                    }
                    "9" -> {
                        setOrderDesStateTitle("待确认", R.mipmap.repast_bg_order_des_state_4)
                        setOrderDesStateTimer(data.confirm_time, data.time)
                    }
                    "11" -> setOrderDesStateTitle("已完成", R.mipmap.repast_bg_order_des_state_5)
                    "7" -> {
                        setOrderDesStateTitle("已退款", R.mipmap.repast_bg_order_des_state_6)
                        setOrderDesCancelOrRefundLayout(data, false)
                    }
                }
            }
        }

        // Dine-in shows the reservation label only when select_time is non-null and not "0", the
        // same test used for its timer and layout.
        mOrderDesDeliveryTypeTv.text = when (data.delivery) {
            "1" -> "外卖配送"
            "2" -> if (data.select_time != null && data.select_time != "0")
                "预定就餐"
            else
                "到店就餐"
            "3" -> "外卖自取"
            else -> ""
        }
        setOrderDesLineNumAndTime(data)

        mOrderDesNoteTv.text = "备注：${data.content ?: ""}"

        // Shows "- -" as the count when goods is null.
        mOrderDesShopTitleTv.text = "商品（${data.goods?.size ?: "- -"}）"
        mFoodsOrderListAdapterAdapter.setNewData(data.goods)

        // Each of the four fee and discount rows is visible only when its parsed value is above
        // 0.0. Coupon and discount amounts get a minus prefix.
        if (NumberFormatUtils.toDouble(data.tableware_price) > 0.0) {
            mOrderDesPackagingPriceItemView.visibility = View.VISIBLE
            mOrderDesPackagingPriceItemView.setValue(getPriceValueTitle("¥ ", data.tableware_price))
        } else {
            mOrderDesPackagingPriceItemView.visibility = View.GONE
        }

        if (NumberFormatUtils.toDouble(data.express_price) > 0.0) {
            mOrderDesDistributionPriceItemView.visibility = View.VISIBLE
            mOrderDesDistributionPriceItemView.setValue(getPriceValueTitle("¥ ", data.express_price))
        } else {
            mOrderDesDistributionPriceItemView.visibility = View.GONE
        }

        if (NumberFormatUtils.toDouble(data.coupon_price) > 0.0) {
            mOrderDesWJJRedPacketPriceItemView.visibility = View.VISIBLE
            mOrderDesWJJRedPacketPriceItemView.setValue(getPriceValueTitle("- ¥ ", data.coupon_price))
        } else {
            mOrderDesWJJRedPacketPriceItemView.visibility = View.GONE
        }

        if (NumberFormatUtils.toDouble(data.lessen_price) > 0.0) {
            mOrderDesDiscountsPriceItemView.visibility = View.VISIBLE
            mOrderDesDiscountsPriceItemView.setValue(getPriceValueTitle("- ¥ ", data.lessen_price))
        } else {
            mOrderDesDiscountsPriceItemView.visibility = View.GONE
        }

        // Hides the divider only when all four price rows above are hidden.
        mOrderDesDiscountsPriceLineView.visibility =
                if (mOrderDesPackagingPriceItemView.visibility == View.GONE
                        && mOrderDesDistributionPriceItemView.visibility == View.GONE
                        && mOrderDesWJJRedPacketPriceItemView.visibility == View.GONE
                        && mOrderDesDiscountsPriceItemView.visibility == View.GONE)
                    View.GONE else View.VISIBLE

        mOrderDesPriceTv.text = getPriceValueTitle("小计  ¥ ", data.price)


        setOrderDesDistributionOrDiningLayout(data)


        mOrderDesOrderIdItemView.setValue(data.orderid ?: "- -")
        mOrderDesPayTypeItemView.setValue("在线支付")
        // addtime is in seconds, so it is multiplied by 1000 for the date formatter.
        mOrderDesAddTimeItemView.setValue(DateUtils.getYearMonthDayHourMinute(NumberFormatUtils.toLong(data.addtime) * 1000))


    }

    private fun setOrderDesStateTitle(stateStr: String, bgResId: Int) {
        mOrderDesStateTitleLayoutLl.setBackgroundResource(bgResId)
        mOrderDesStateTv.text = stateStr
    }

    // Shows how long the order has been in its current state, counting upward from the response
    // time. For example, stateTime 1000 and currentTime 1600 starts at "00:10:00", and the view
    // hides once 48 hours have elapsed. Null arguments only hide the view.
    private fun setOrderDesStateTimer(stateTimeStr: String?, currentTimeStr: String?) {
        if (stateTimeStr == null || currentTimeStr == null) {
            mOrderDesStateTimeTv.visibility = View.GONE
            return
        }

        val currentTime = NumberFormatUtils.toLong(currentTimeStr)
        val stateTime = NumberFormatUtils.toLong(stateTimeStr)

        // The limit is already reached, so no timer is started.
        if (currentTime >= stateTime + maxTime) {
            mOrderDesStateTimeTv.visibility = View.GONE
        } else {
            mOrderDesStateTimeTv.visibility = View.VISIBLE
            val timer: CountDownTimer? = mOrderDesStateTimeTv.tag as? CountDownTimer
            timer?.cancel()
            // The time left until 48 hours after stateTime. With stateTime 1000 and currentTime
            // 1600 this is (1000 + 172800 − 1600) * 1000 = 172200000 ms.
            val millisInFuture = (stateTime + maxTime - currentTime) * 1000
            // Shows the time elapsed since the order entered its current state
            object : CountDownTimer(millisInFuture, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    // Elapsed time = the gap at load time plus the seconds counted since start.
                    // Five seconds into the example above this shows 00:10:05.
                    mOrderDesStateTimeTv.text = formatDuration(currentTime - stateTime + (millisInFuture - millisUntilFinished) / 1000)
                }

                override fun onFinish() {
                    mOrderDesStateTimeTv.visibility = View.GONE
                }
            }.also { countDownTimer -> countDownTimer.start() }.let { timer -> mOrderDesStateTimeTv.tag = timer }
        }
    }

    // Drives the second time view from a target timestamp. Before the target it counts down with
    // hintStr in front; at or after the target it counts elapsed time through startTargetTimer.
    // Null timestamps hide the view.
    private fun setOrderDesTargetTimer(targetTimeStr: String?, currentTimeStr: String?, hintStr: String? = null) {
        if (targetTimeStr == null || currentTimeStr == null) {
            mOrderDesDeliveryTypeTimeTv.visibility = View.GONE
            return
        }

        mOrderDesDeliveryTypeTimeTv.visibility = View.VISIBLE
        val timer: CountDownTimer? = mOrderDesDeliveryTypeTimeTv.tag as? CountDownTimer
        // Cancels the previous timer first, so only one timer writes to this view.
        timer?.cancel()

        val currentTime = NumberFormatUtils.toLong(currentTimeStr)
        val targetTime = NumberFormatUtils.toLong(targetTimeStr)

        // Example: target 2000 and current 1500 starts a 500000 ms countdown that shows the hint
        // followed by 00:08:20.
        if (targetTime > currentTime) {
            val millisInFuture = (targetTime - currentTime) * 1000
            // Counts down to the target time, then switches to counting the time past it
            object : CountDownTimer(millisInFuture, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    mOrderDesDeliveryTypeTimeTv.text = "${hintStr ?: ""}${formatDuration(millisUntilFinished / 1000)}"
                }

                override fun onFinish() {
                    // Passing targetTime as both arguments starts the elapsed display at 00:00:00
                    // at the moment the countdown ends.
                    startTargetTimer(targetTime, targetTime, hintStr)
                }
            }.also { countDownTimer -> countDownTimer.start() }.let { timer -> mOrderDesDeliveryTypeTimeTv.tag = timer }
        } else {
            // The target has already passed, so counting starts from the current overdue amount.
            startTargetTimer(currentTime, targetTime, hintStr)
        }
    }

    // Neither cancels an old timer nor changes visibility; both callers cancel first and have
    // already made the view visible. hintStr is accepted but not shown.
    fun startTargetTimer(currentTime: Long, targetTime: Long, hintStr: String?) {
        // The remaining part of the 48-hour window after the target. With target 5000 and current
        // 5600 this is (172800 − 600) * 1000 ms. An overrun beyond 48 hours gives a non-positive
        // duration, which CountDownTimer ends right away, hiding the view.
        val millisInFuture = (maxTime - (currentTime - targetTime)) * 1000
        // Shows the time elapsed since the target time
        val countDownTimer = object : CountDownTimer(millisInFuture, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Shows only the elapsed duration since the target, for example 00:10:00 rising in
                // the case above.
                mOrderDesDeliveryTypeTimeTv.text = formatDuration(currentTime - targetTime + (millisInFuture - millisUntilFinished) / 1000)
            }

            override fun onFinish() {
                mOrderDesDeliveryTypeTimeTv.visibility = View.GONE
            }
        }
        countDownTimer.start()
        mOrderDesDeliveryTypeTimeTv.tag = countDownTimer
    }

    // Formats a count of seconds as HH:mm:ss without wrapping at 24 hours. For example, 90061 s
    // becomes "25:01:01".
    private fun formatDuration(seconds: Long): String =
            String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)

    @SuppressLint("SetTextI18n")
    private fun setOrderDesLineNumAndTime(data: OrderDesDataBean) {
        // The number badge appears only for a non-null value other than "0".
        if (data.number != null && data.number != "0") {
            mOrderDesLineNumTv.visibility = View.VISIBLE
            mOrderDesLineNumTv.text = data.number
        } else {
            mOrderDesLineNumTv.visibility = View.GONE
        }

        // Time line: delivery shows the chosen time or "立即送出"; dine-in shows the booking date and
        // time, or only the date of addtime; pickup shows the chosen time or "- -".
        when (data.delivery) {
            "1" -> mOrderDesTimeTv.text = if (data.select_time != null && data.select_time != "0") getSelectTimeStr(data.select_time!!) else "立即送出"
            "2" -> if (data.select_time != null && data.select_time != "0") mOrderDesTimeTv.text = getSelectTimeStr(data.select_time!!) else mOrderDesTimeTv.text = getSelectTimeStr(data.addtime ?: "0", false)
            "3" -> mOrderDesTimeTv.text = if (data.select_time != null && data.select_time != "0") getSelectTimeStr(data.select_time!!) else "- -"
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setOrderDesDistributionOrDiningLayout(data: OrderDesDataBean) {
        // Delivery shows the delivery-method row and the address contact name and phone. Dine-in
        // and pickup hide that row and show username with select_phone. Dine-in chooses its
        // heading by whether select_time is set.
        when (data.delivery) {
            "1" -> {

                mOrderDesDistributionOrDiningTitleTv.text = "外卖配送信息"

                mOrderDesDistributionTypeItemView.visibility = View.VISIBLE
                mOrderDesDistributionTypeLineView.visibility = View.VISIBLE

                mOrderDesDistributionTypeItemView.setTitle("配送方式")
                mOrderDesDistributionTypeItemView.setValue("商家配送")

                mOrderDesShippingAddressItemTitleTv.text = "收货地址"
                mOrderDesShippingAddressItemValueTv.text = data.address_address ?: "- -"

                mOrderDesRepastPersonItemView.setTitle("取餐人")
                mOrderDesRepastPersonItemView.setValue("${data.address_name ?: "- -"} ${data.address_phone ?: "- -"}")

            }
            "2" -> when {
                data.select_time != null && data.select_time != "0" -> {

                    mOrderDesDistributionOrDiningTitleTv.text = "预定就餐信息"

                    mOrderDesDistributionTypeItemView.visibility = View.GONE
                    mOrderDesDistributionTypeLineView.visibility = View.GONE

                    mOrderDesShippingAddressItemTitleTv.text = "餐厅地址"
                    mOrderDesShippingAddressItemValueTv.text = data.address_address ?: "- -"

                    mOrderDesRepastPersonItemView.setTitle("就餐人")
                    mOrderDesRepastPersonItemView.setValue("${data.username ?: "- -"} ${data.select_phone ?: "- -"}")

                }
                else -> {

                    mOrderDesDistributionOrDiningTitleTv.text = "到店就餐信息"

                    mOrderDesDistributionTypeItemView.visibility = View.GONE
                    mOrderDesDistributionTypeLineView.visibility = View.GONE

                    mOrderDesShippingAddressItemTitleTv.text = "餐厅地址"
                    mOrderDesShippingAddressItemValueTv.text = data.address_address ?: "- -"

                    mOrderDesRepastPersonItemView.setTitle("就餐人")
                    mOrderDesRepastPersonItemView.setValue("${data.username ?: "- -"} ${data.select_phone ?: "- -"}")
                }
            }
            "3" -> {

                mOrderDesDistributionOrDiningTitleTv.text = "外卖自取信息"

                mOrderDesDistributionTypeItemView.visibility = View.GONE
                mOrderDesDistributionTypeLineView.visibility = View.GONE

                mOrderDesShippingAddressItemTitleTv.text = "取餐地址"
                mOrderDesShippingAddressItemValueTv.text = data.address_address ?: "- -"

                mOrderDesRepastPersonItemView.setTitle("取餐人")
                mOrderDesRepastPersonItemView.setValue("${data.username ?: "- -"} ${data.select_phone ?: "- -"}")
            }
        }
    }

    // A null bean hides the block. Otherwise isCancel chooses the cancel or refund titles and
    // timestamp, while the reason comes from cancel_content in both cases. Timestamps are in
    // seconds, multiplied by 1000.
    private fun setOrderDesCancelOrRefundLayout(data: OrderDesDataBean?, isCancel: Boolean = false) {
        if (data == null) {
            mOrderDesCancelOrRefundLayoutLl.visibility = View.GONE
        } else {
            mOrderDesCancelOrRefundLayoutLl.visibility = View.VISIBLE
            if (isCancel) {
                mOrderDesCancelOrRefundTitleTv.text = "取消信息"

                mmOrderDesCancelOrRefund1ItemView.setTitle("取消原因")
                mmOrderDesCancelOrRefund1ItemView.setValue(data.cancel_content)

                mmOrderDesCancelOrRefund2ItemView.setTitle("取消时间")
                mmOrderDesCancelOrRefund2ItemView.setValue(DateUtils.getYearMonthDayHourMinute(NumberFormatUtils.toLong(data.cancel_time) * 1000))
            } else {
                mOrderDesCancelOrRefundTitleTv.text = "退款信息"

                mmOrderDesCancelOrRefund1ItemView.setTitle("退款原因")
                mmOrderDesCancelOrRefund1ItemView.setValue(data.cancel_content)

                mmOrderDesCancelOrRefund2ItemView.setTitle("退款时间")
                mmOrderDesCancelOrRefund2ItemView.setValue(DateUtils.getYearMonthDayHourMinute(NumberFormatUtils.toLong(data.refund_time) * 1000))
            }
        }
    }


    // A null label hides the button bar. "删除订单" gets a gray outlined style; any other label gets a
    // white label on a solid fill with a matching border.
    private fun setOrderDesBottomButtons(button1: String? = null) {
        if (button1 == null) {
            mOrderDesBottomButtonsLayoutFl.visibility = View.GONE
        } else {
            mOrderDesBottomButtonsLayoutFl.visibility = View.VISIBLE

            if (button1 == "删除订单") {
                mOrderDesBottomButton1Fb.setTextColor(Color.parseColor("#666666"))
                mOrderDesBottomButton1Fb.setBackgroundColor(Color.TRANSPARENT)
                mOrderDesBottomButton1Fb.setBorderColor(Color.parseColor("#D3D3D3"))
            } else {
                // Labels not listed here fall back to the same teal as "接单".
                val btnColor = when (button1) {
                    "确认送达" -> "#FF725C"
                    "开始配送" -> "#F5A623"
                    "已取餐" -> "#FF725C"
                    "分配骑手" -> "#F5A623"
                    "备餐完毕" -> "#F5A623"
                    "接单" -> "#28C1C6"
                    else -> "#28C1C6"
                }
                mOrderDesBottomButton1Fb.setTextColor(Color.WHITE)
                mOrderDesBottomButton1Fb.setBackgroundColor(Color.parseColor(btnColor))
                mOrderDesBottomButton1Fb.setBorderColor(Color.parseColor(btnColor))
            }

            mOrderDesBottomButton1Fb.setText(button1)
            // Attaches a new BottomButtonsClickListener bound to this activity each time the
            // button is set up.
            mOrderDesBottomButton1Fb.setOnClickListener(BottomButtonsClickListener(this))
        }
    }


    // Turns a seconds timestamp into "MM-dd(week) HH:mm". With isShowHour false it gives
    // "MM-dd(week)" only.
    private fun getSelectTimeStr(time: String, isShowHour: Boolean = true): String {
        val addTime = NumberFormatUtils.toLong(time) * 1000
        val mm_dd = DateUtils.getSimpleDateFormatFormat(addTime, "MM-dd")
        val week = ShopUtils.getDayOfWeek(addTime)
        return if (isShowHour) {
            val HH_mm = DateUtils.getSimpleDateFormatFormat(addTime, "HH:mm")
            "$mm_dd($week) $HH_mm"
        } else {
            "$mm_dd($week)"
        }
    }

    // Builds a span of the prefix with size(10) applied, followed by the price passed through
    // StringUtil.subZeroAndDot. A null price becomes "- -".
    private fun getPriceValueTitle(prefix: String, price: String?): Spans = Spans.builder().text(prefix).size(10).text(StringUtil.subZeroAndDot(price
            ?: "- -")).build()

}
