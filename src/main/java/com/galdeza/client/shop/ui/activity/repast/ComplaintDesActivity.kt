/*
 * Shows the details of one complaint. It takes a complaint id from the launching intent, fetches
 * the complaint record through repastApi each time the screen resumes, and fills the header, info
 * rows, goods list, fee rows and subtotal from the returned bean. setData keeps the bean in mData,
 * which the bottom-button click handlers read later to open the linked order or start a chat with
 * the complaining user. The complaint state picks the header title, its background and which
 * bottom buttons show. The order's delivery and state codes pick the order type and order status
 * labels.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.annotation.DrawableRes

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.repastApi
import com.galdeza.client.shop.model.ComplaintDesBean
import com.galdeza.client.shop.ui.adapter.FoodsOrderListAdapterAdapter
import com.galdeza.client.shop.utils.StringUtil
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.common.router.IMRouterUtils
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.CheckUtils
import com.galdeza.module.common.utils.NumberFormatUtils
import com.zrq.spanbuilder.Spans

import kotlinx.android.synthetic.main.repast_activity_complaint_des.*

import mehdi.sakout.fancybuttons.FancyButton

/**
 * 投诉详情
 */
class ComplaintDesActivity : MyBaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.repast_activity_complaint_des)
    }

    override fun initView() {
        mComplaintDesFoodsListRv.isNestedScrollingEnabled = false
        mComplaintDesFoodsListRv.adapter = mFoodsOrderListAdapterAdapter
    }

    override fun initListener() {
    }

    override fun processingLogic() {
        // The id extra must be present, as newIntent puts it; without it the !! throws. mId is
        // lateinit, so getFoodsOrderInfo can only run after this assignment.
        mId = intent.getStringExtra(PARAM_ID)!!
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so coming back from the order or chat screen refreshes the
        // complaint shown.
        getFoodsOrderInfo()
    }

    companion object {
        private const val PARAM_ID = "PARAM_ID"

        /**
         * Builds the launch intent carrying the complaint id that processingLogic reads back and
         * foodsComplainDetail receives.
         */
        fun newIntent(context: Context, id: String): Intent {
            val intent = Intent(context, ComplaintDesActivity::class.java)
            intent.putExtra(PARAM_ID, id)
            return intent
        }
    }

    private lateinit var mId: String
    /**
     * Last loaded complaint, null until a request succeeds; the button click handlers read it.
     */
    private var mData: ComplaintDesBean? = null

    /**
     * Created with no data; setData fills it through setNewData once the complaint arrives.
     */
    private val mFoodsOrderListAdapterAdapter = FoodsOrderListAdapterAdapter(R.layout.repast_adapter_confirm_order_item_item, null)

    /**
     * 获取投诉详情
     */
    private fun getFoodsOrderInfo() {
        // Only onSuccess is overridden, so the screen changes only when a bean arrives.
        repastApi.foodsComplainDetail(mId)
                .convertExecute(object : OnRequestListener<ComplaintDesBean>(this) {
                    override fun onSuccess(bean: ComplaintDesBean) {
                        setData(bean)
                    }
                }, this)
    }

    private fun setData(data: ComplaintDesBean) {
        this.mData = data
        // Complaint state codes: "1" (pending) shows both buttons, while "2" (handled) and "3"
        // (revoked) show only the order details button. Any other code leaves the header and
        // buttons unchanged.
        when (data.state) {
            "1" -> {
                setOrderDesStateTitle("待处理", R.mipmap.repast_bg_order_des_state_1)
                setBottomButtons("订单详情", "联系客户")
            }
            "2" -> {
                setOrderDesStateTitle("已处理", R.mipmap.repast_bg_order_des_state_1)
                setBottomButtons("订单详情")
            }
            "3" -> {
                setOrderDesStateTitle("已撤销", R.mipmap.repast_bg_order_des_state_6)
                setBottomButtons("订单详情")
            }
        }
        mComplaintDesComplaintNumItemView.setValue(data.id)
        mComplaintDesComplaintPeopleItemView.setValue(data.username)
        mComplaintDesComplaintReasonItemView.setValue(data.title)
        mComplaintDesComplaintNoteValueTv.text = data.content
        mComplaintDesOrderIdItemView.setValue(data.order_id)

        val order = data.order
        // Order type comes from delivery: "1" is delivery, "3" is self pickup, and "2" is dine-in,
        // split by whether a booking time is set. For example, delivery "2" with select_time "0"
        // shows the walk-in label. A null order or an unknown code gives an empty value.
        mComplaintDesOrderTypeItemView.setValue(when (order?.delivery) {
            "1" -> {
                "外卖配送"
            }
            "2" -> {
                if (order?.select_time != null && order.select_time != "0") "预定就餐" else "到店就餐"
            }
            "3" -> {
                "外卖自取"
            }
            else -> {
                ""
            }
        })
        //设置订单状态
        mComplaintDesOrderStateItemView.setValue(when (order?.delivery) {
            "1" -> {
                // Status codes mean different things per delivery type, so each type has its own
                // table. Unknown codes, a null order and unknown delivery all show "- -".
                when (order?.state) {
                    "1" -> {
                        "待支付"
                    }
                    "2" -> {
                        "已取消"
                    }
                    "3" -> {
                        "待接单"
                    }
                    "4" -> {
                        // State "4" for delivery is split on user_id. A non-empty id other than
                        // "0" shows the awaiting-delivery label; an empty id or "0" shows the
                        // preparing label.
                        if (!TextUtils.isEmpty(order?.user_id) && order?.user_id != "0") "待配送" else "备餐中"
                    }
                    "5" -> {
                        "配送中"
                    }
                    "7" -> {
                        "已退款"
                    }
                    "9" -> {
                        "待确认"
                    }
                    "11" -> {
                        "已完成"
                    }
                    else -> {
                        "- -"
                    }
                }
            }
            "2" -> {
                when (order?.state) {
                    "1" -> {
                        "待支付"
                    }
                    "2" -> {
                        "已取消"
                    }
                    "3" -> {
                        "待接单"
                    }
                    "10" -> {
                        //预定时间不早于下单时间时显示预定成功
                        if (order?.select_time != null && order.select_time != "0") {
                            // Timestamps are compared as longs. select_time 1200 against time 1000
                            // gives the booking-success label, while 900 against 1000 gives the
                            // waiting-to-dine label.
                            if (NumberFormatUtils.toLong(order.select_time) >= NumberFormatUtils.toLong(order.time)) {
                                "预定成功"
                            } else {
                                "待就餐"
                            }
                        } else {
                            "待就餐"
                        }
                    }
                    "7" -> {
                        "已退款"
                    }
                    "11" -> {
                        "已完成"
                    }
                    else -> {
                        "- -"
                    }
                }
            }
            "3" -> {
                // For pickup, "5" means awaiting pickup, not in delivery as in the delivery table.
                // "10" has no entry here and falls to "- -".
                when (order?.state) {
                    "1" -> {
                        "待支付"
                    }
                    "2" -> {
                        "已取消"
                    }
                    "3" -> {
                        "待接单"
                    }
                    "5" -> {
                        "待取餐"
                    }
                    "4" -> {
                        "备餐中"
                    }
                    "9" -> {
                        "待确认"
                    }
                    "11" -> {
                        "已完成"
                    }
                    "7" -> {
                        "已退款"
                    }
                    else -> {
                        "- -"
                    }
                }
            }
            else -> {
                "- -"
            }
        })


        // A null goods list shows "- -" as the count and passes null to the adapter.
        mComplaintDesShopTitleTv.text = "商品（${data.goods?.size ?: "- -"}）"
        this.mFoodsOrderListAdapterAdapter.setNewData(data.goods)

        //包装费
        if (NumberFormatUtils.toDouble(order?.tableware_price) > 0) {
            // Each fee row shows only when its amount parses above zero. The two deductions,
            // coupon_price and lessen_price, use a minus prefix.
            mComplaintDesPackagingPriceItemView.visibility = View.VISIBLE
            mComplaintDesPackagingPriceItemView.setValue(getPriceValueTitle("¥ ", order?.tableware_price))
        } else {
            mComplaintDesPackagingPriceItemView.visibility = View.GONE
        }
        //配送费
        if (NumberFormatUtils.toDouble(order?.express_price) > 0) {
            mComplaintDesDistributionPriceItemView.visibility = View.VISIBLE
            mComplaintDesDistributionPriceItemView.setValue(getPriceValueTitle("¥ ", order?.express_price))
        } else {
            mComplaintDesDistributionPriceItemView.visibility = View.GONE
        }

        //网计金抵扣
        if (NumberFormatUtils.toDouble(order?.coupon_price) > 0) {
            mComplaintDesWJJRedPacketPriceItemView.visibility = View.VISIBLE
            mComplaintDesWJJRedPacketPriceItemView.setValue(getPriceValueTitle("- ¥ ", order?.coupon_price))
        } else {
            mComplaintDesWJJRedPacketPriceItemView.visibility = View.GONE
        }

        //优惠金额
        if (NumberFormatUtils.toDouble(order?.lessen_price) > 0) {
            mComplaintDesDiscountsPriceItemView.visibility = View.VISIBLE
            mComplaintDesDiscountsPriceItemView.setValue(getPriceValueTitle("- ¥ ", order?.lessen_price))
        } else {
            mComplaintDesDiscountsPriceItemView.visibility = View.GONE
        }

        //显示分割线
        mComplaintDesDiscountsPriceLineView.visibility = if (mComplaintDesPackagingPriceItemView.visibility == View.GONE &&
                mComplaintDesDistributionPriceItemView.visibility == View.GONE &&
                mComplaintDesWJJRedPacketPriceItemView.visibility == View.GONE &&
                mComplaintDesDiscountsPriceItemView.visibility == View.GONE) {
            // The divider hides only when all four fee rows above are gone. It reads their
            // visibility, so it must come after they are set.
            View.GONE
        } else {
            View.VISIBLE
        }

        //小计
        mComplaintDesPriceTv.text = getPriceValueTitle("小计  ¥ ", order?.price)
    }


    /**
     * 设置底部按钮
     */
    private fun setBottomButtons(button1: String? = null, button2: String? = null) {
        // If both labels are null, the whole bar is hidden. Otherwise each button shows only when
        // its label is non-null. Both buttons get listeners either way.
        if (button1 == null && button2 == null) {
            mComplaintDesBottomButtonsLayoutFl.visibility = View.GONE
        } else {
            mComplaintDesBottomButtonsLayoutFl.visibility = View.VISIBLE
            mComplaintDesBottomButton1Fb.visibility = if (button1 != null) View.VISIBLE else View.GONE
            mComplaintDesBottomButton2Fb.visibility = if (button2 != null) View.VISIBLE else View.GONE
            setBottomButtonStyleAndClick(mComplaintDesBottomButton1Fb)
            setBottomButtonStyleAndClick(mComplaintDesBottomButton2Fb)
        }
    }

    /**
     * 设置底部按钮样式，和点击事件
     */
    private fun setBottomButtonStyleAndClick(button: FancyButton) {
        button.setOnClickListener {
            // The action is chosen by the button's current text. The order details text opens
            // RepastOrderDesActivity with mData.order_id, and the contact text opens a chat using
            // mData.uid and username. Any other text does nothing.
            when (button.text) {
                "订单详情" -> {
                    if (CheckUtils.checkData(mData) && mData?.order_id != null) {
                        startActivity(RepastOrderDesActivity.newIntent(applicationContext, mData?.order_id ?: ""))
                    }
                }
                "联系客户" -> {
                    if (CheckUtils.checkData(mData)) {
                        IMRouterUtils.jumpChatActivity(mData?.uid ?: "", 1, mData?.username ?: "")
                    }
                }
            }
        }
    }

    /**
     * 设置投诉状态标题
     */
    private fun setOrderDesStateTitle(stateStr: String, @DrawableRes bgResId: Int) {
        mComplaintDesStateTitleLayoutLl.setBackgroundResource(bgResId)
        mComplaintDesComplaintStateTv.text = stateStr
    }

    private fun getPriceValueTitle(prefix: String, price: String?): Spans {
        // The prefix is drawn at size 10 ahead of the amount. A null price shows "- -" in its
        // place.
        return Spans.builder()
                .text(prefix).size(10)
                .text(StringUtil.subZeroAndDot(price ?: "- -")).build()
    }
}
