/*
 * Shows one refund request in detail and lets the seller act on it. The order id and a type code
 * come from the launch intent. On every onResume, getNetData fetches an OrderRefundBean through
 * one of two API calls chosen by that type. setData caches the result and redraws the goods list,
 * express line, pictures, timeline and buttons from the bean's state and status. Button taps reach
 * onClick, which opens OrderUtils dialogs and refetches on success, so data must be loaded before
 * any action runs.
 */
package com.galdeza.client.shop.ui.activity.order

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.galdeza.client.shop.R
import com.galdeza.client.shop.event.MessageEvent
import com.galdeza.client.shop.ext.shopOrderApi
import com.galdeza.client.shop.model.OrderListBean
import com.galdeza.client.shop.model.OrderRefundBean
import com.galdeza.client.shop.ui.adapter.OrderDesAdapter
import com.galdeza.client.shop.ui.weight.DynamicImageListView
import com.galdeza.client.shop.utils.OrderUtils
import com.galdeza.libs.base.util.StringUtils
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.DateUtils
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.router.IMRouterUtils
import com.galdeza.module.common.ui.activity.ImageViewPageActivity
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.NumberFormatUtils
import com.zrq.spanbuilder.Spans

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_order_refund_des.*

import org.greenrobot.eventbus.EventBus

/**
 * @FileName:  OrderRefundDesActivity
 *  售后详情页
 */

class OrderRefundDesActivity : MyBaseActivity() {

    companion object {

        /**
         * The extra keys "orderId" and "type" must match the ones read in processingLogic. A type
         * of "1" or "2" selects the fetch call and the first button's action; any other value
         * loads nothing.
         */
        fun newIntent(context: Context, orderid: String, type: String): Intent {
            val intent = Intent(context, OrderRefundDesActivity::class.java)
            intent.putExtra("orderId", orderid)
            intent.putExtra("type", type)
            return intent
        }
    }

    /**
     * Created in initView and refilled by setData on every fetch.
     */
    private lateinit var adapter: OrderDesAdapter

    /**
     * Both come from the intent; getNetData dereferences orderId with !!, so it must be set before
     * onResume runs.
     */
    private var orderId: String? = null
    private var type: String? = null
    /**
     * Last fetched bean, null until the first successful request; onClick refuses all actions
     * while it is null.
     */
    private var data: OrderRefundBean? = null


    override fun loadViewLayout() {
        setContentView(R.layout.activity_order_refund_des)
    }

    override fun initView() {
        mGoodsList.layoutManager = LinearLayoutManager(mContext)
        // Vertical scrolling is switched off, so the goods list never scrolls on its own.
        mGoodsList.layoutManager = object : LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Starts with no rows; setData supplies them through replaceData.
        adapter = OrderDesAdapter(R.layout.item_order_des, null)
        mGoodsList.adapter = adapter
    }


    override fun initListener() {

        mExpressLayout.setOnClickListener {
            // Logistics opens only when the express company, tracking number and refund id are all
            // non-empty, so a tap before loading or without tracking data is ignored; these checks
            // also make the !! below non-null.
            if (TextUtils.isEmpty(data?.express) || TextUtils.isEmpty(
                    data?.express_num
                ) || TextUtils.isEmpty(data?.id)
            ) {
                return@setOnClickListener
            }
            startActivity(
                LogisticsDetailsActivity.newIntent(
                    mContext, data!!.id,
                    2, data!!.express_num, "", "0"
                )
            )
        }

        // Video taps do nothing; an image tap opens the viewer at that position over imageList, or
        // over an empty list if nothing is loaded yet.
        refundPicList.setOnImageClickListener(object : DynamicImageListView.OnImageClickListener {
            override fun videoClick(videoUrl: String?) {
            }

            override fun imageClick(position: Int) {
                startActivity(ImageViewPageActivity.newIntent(mContext, imageList ?: ArrayList(), position))
            }
        })
    }

    override fun processingLogic() {
        orderId = intent.getStringExtra("orderId")
        type = intent.getStringExtra("type")
    }

    /**
     * Refetching on every resume refreshes the screen after returning from the logistics, chat or
     * order screens this one starts.
     */
    override fun onResume() {
        super.onResume()
        getNetData()
    }


    override fun onClick(v: View) {
        super.onClick(v)
        if (data == null) {
            ToastManager.showShortToast("获取网络数据错误，请稍候再试")
            return
        }
        // setData assigns the button labels, so the same view id can mean different actions
        // depending on the current state.
        when (v.id) {
            R.id.tv_order_des_btn3 -> {
                // The "reduce" event is posted as soon as the button is tapped, before the dialog
                // and whatever its outcome.
                EventBus.getDefault().post(MessageEvent("reduce"))
                val tv_order_des_btn3 = findViewById<TextView>(R.id.tv_order_des_btn3)
                // The current label picks the call: "确认退款" opens the confirm-refund dialog, and
                // any other label, such as "同意等待买家寄回", opens submitRebackRefundHasDialog.
                if ("确认退款" == tv_order_des_btn3.text.toString().trim()) {
                    OrderUtils.submitYesOrderRefundHasDialog(this, data!!.id, object : OrderUtils.OnSuccessListener {
                        override fun onSuccess(bean: OrderListBean?) {
                            getNetData()
                        }
                    })
                } else {
                    OrderUtils.submitRebackRefundHasDialog(this, data!!.id, object : OrderUtils.OnSuccessListener {
                        override fun onSuccess(bean: OrderListBean?) {
                            getNetData()
                        }
                    })
                }

            }
            R.id.tv_order_des_btn2 -> {
                // The refusal dialog also receives the bean's phone; on success the screen
                // refetches just like the other actions.
                EventBus.getDefault().post(MessageEvent("reduce"))
                //拒绝退款
                OrderUtils.submitNoOrderRefundHasDialog(
                    this,
                    data!!.id,
                    data!!.phone,
                    object : OrderUtils.OnSuccessListener {
                        override fun onSuccess(bean: OrderListBean?) {
                            getNetData()
                        }
                    })
            }

            R.id.refund_btn -> {
                // Chat opens only when the bean has a uid; the title uses the username cached by
                // setData and may read "null" if that field was missing.
                if (data!!.uid != null) {
                    IMRouterUtils.jumpChatActivity(data!!.uid!!, 1, "用户 $username")
                }
            }
            R.id.tv_order_des_btn1 -> {
                // For type "1" this opens the order details by the bean's orderid; for type "2" it
                // just leaves this screen.
                if ("1" == type) {
                    startActivity(OrderDesActivity.newIntent(mContext, null, data!!.orderid))
                } else if ("2" == type) {
                    onBackPressed()
                }
            }
        }
    }

    private fun getNetData() {
        // Both endpoints feed the same success handler, which caches the bean before drawing it;
        // with any other type nothing is fetched and data stays null.
        if ("1" == type) {
            shopOrderApi.refundById(orderId!!).convertExecute(object : OnRequestListener<OrderRefundBean>(this) {
                override fun onSuccess(orderRefundBean: OrderRefundBean) {
                    data = orderRefundBean
                    setData(orderRefundBean)
                }
            }, this)
        } else if ("2" == type) {
            shopOrderApi.refund(orderId!!).convertExecute(object : OnRequestListener<OrderRefundBean>(this) {
                override fun onSuccess(orderRefundBean: OrderRefundBean) {
                    data = orderRefundBean
                    setData(orderRefundBean)
                }
            }, this)
        }
    }

    /**
     * Cached by setData so the image and chat click handlers can read the values of the last
     * fetch.
     */
    private var imageList : ArrayList<String>? = null
    private var username: String? = null
    private fun setData(data: OrderRefundBean) {

        // For a bean of type "2", every detail row's num is overwritten with the refund's num
        // before display; the cast assumes each element is an OrderDetail.
        if ("2" == data.type) {
            for (i in 0 until data.with_order_detail.size) {
                val bean = data.with_order_detail[i] as OrderListBean.OrderDetail
                bean.num = data.num
            }
        }

        adapter.replaceData(data.with_order_detail)

        // Both fields are needed: a company without a tracking number shows the waiting text and
        // hides the arrow.
        var isHasExpress = !TextUtils.isEmpty(data.express) && !TextUtils.isEmpty(data.express_num)

        mExpressContentTextView.text =
            if (isHasExpress) "快递公司：${data.express} 快递单号：${data.express_num}" else "等待用户填写快递单号"

        mMoreArrowImageView.visibility = if (isHasExpress) VISIBLE else GONE
        mReasonTextView.visibility = if (TextUtils.isEmpty(data.desc)) GONE else VISIBLE
        mReasonLineView.visibility = if (TextUtils.isEmpty(data.desc)) GONE else VISIBLE
        // The address block appears only for tui_mode "1", the same value labelled as
        // refund-with-return further down.
        addresslayout.visibility = if ("1" == data.tui_mode) VISIBLE else GONE


        this.imageList = data.img
        // The picture block appears only when the bean has at least one image.
        if (imageList != null && imageList!!.size > 0) {
            orderPicList.visibility = VISIBLE
            refundPicList.setImageList(imageList!!, "", "")
        } else {
            orderPicList.visibility = GONE
        }

        var state = data.state
        var status = data.status

        var statusStr = ""

        username = data.username

        refundname.text = getItemSpans("用户：", data.username)
        // The private-message button is always shown and, like every button set here, is routed to
        // onClick.
        setBtnValue(refund_btn, "私信", VISIBLE)

        // Only states "1", "2", "3" and "5" are handled; any other state leaves statusStr empty
        // and keeps whatever visibilities the layout or the previous call left.
        if ("1" == state) {

            ll_state_des.setBackgroundResource(R.mipmap.ic_refund_sqz_bg)
            mStateImageView.setBackgroundResource(R.mipmap.ic_refund_sqz)
            mStateLayout.visibility = GONE
            mTimeLayout.visibility = VISIBLE
            senduserlayout.visibility = VISIBLE
            //时间处理
            mRefundAgreedTimeTextView.visibility = GONE
            // addtime is in seconds and is scaled to milliseconds, so "60" becomes 60000 before
            // formatting.
            mRefundApplyTimeTextView.text =
                getItemSpans("申请时间：", DateUtils.getYearMonthDayHourMinuteSeconds(NumberFormatUtils.toLong(data.addtime) * 1000))

            setBtnValue(tv_order_des_btn2, "拒绝退款", VISIBLE)
            // This label is what onClick later compares to pick the dialog, so the two strings
            // must stay in step.
            setBtnValue(tv_order_des_btn3, if ("1" == data.tui_mode) "同意等待买家寄回" else "确认退款", VISIBLE)

            statusStr = "申请退款"
        } else if ("2" == state) {

            mStateLayout.visibility = VISIBLE
            mTimeLayout.visibility = VISIBLE
            ll_state_des.setBackgroundResource(R.mipmap.ic_refund_tysq_bg)
            mStateImageView.setBackgroundResource(R.mipmap.ic_refund_tysq)

            mRefundApplyTextView.text = getItemSpans("退款申请：", "同意")
            mReasonTextView.text = getItemSpans("原因：", data.desc)
            mRefundApplyTimeTextView.text =
                getItemSpans("申请时间：", DateUtils.getYearMonthDayHourMinuteSeconds(NumberFormatUtils.toLong(data.addtime) * 1000))
            mRefundAgreedTimeTextView.text =
                getItemSpans("同意时间：", DateUtils.getYearMonthDayHourMinuteSeconds(NumberFormatUtils.toLong(data.statetime) * 1000))
            mRefundApplyMoneyTimeTextView.visibility = VISIBLE
            mRefundApplyMoneyTimeTextView.text =
                getItemSpans("退款时间：", DateUtils.getYearMonthDayHourMinuteSeconds(NumberFormatUtils.toLong(data.refundtime) * 1000))


            // Within state "2", status "1" offers refuse and confirm, and "2" hides both; any
            // other status keeps the buttons from the previous draw.
            if ("1" == status) {
                setBtnValue(tv_order_des_btn2, "拒绝退款", VISIBLE)
                setBtnValue(tv_order_des_btn3, "确认退款", VISIBLE)

                statusStr = "已同意申请";
            } else if ("2" == data.status) {
                setBtnValue(tv_order_des_btn2, "拒绝退款", GONE)
                setBtnValue(tv_order_des_btn3, "同意等待买家寄回", GONE)
                statusStr = "退款成功";
            }

        } else if ("3" == state) {

            mStateLayout.visibility = VISIBLE
            mTimeLayout.visibility = VISIBLE

            ll_state_des.setBackgroundResource(R.mipmap.ic_refund_jj_bg)
            mStateImageView.setBackgroundResource(R.mipmap.ic_order_des_jygb)

            mRefundApplyTextView.text = getItemSpans("退款申请：", "拒绝")
            mReasonTextView.text = getItemSpans("原因：", data.desc)
            mRefundApplyTimeTextView.text =
                getItemSpans("申请时间：", DateUtils.getYearMonthDayHourMinuteSeconds(NumberFormatUtils.toLong(data.addtime) * 1000))
            mRefundAgreedTimeTextView.text =
                getItemSpans("拒绝时间：", DateUtils.getYearMonthDayHourMinuteSeconds(NumberFormatUtils.toLong(data.refundtime) * 1000))


            // A refused request leaves no seller action except the order-details button.
            setBtnValue(tv_order_des_btn2, "", GONE)
            setBtnValue(tv_order_des_btn3, "", GONE)

            statusStr = "拒绝退款"

        } else if ("5" == state) {

            mStateLayout.visibility = VISIBLE
            mTimeLayout.visibility = VISIBLE
            ll_state_des.setBackgroundResource(R.mipmap.ic_refund_cx_bg)
            mStateImageView.setBackgroundResource(R.mipmap.ic_order_des_jygb)

            mRefundApplyTextView.text = getItemSpans("退款申请：", "用户撤销申请")
            mReasonTextView.text = getItemSpans("原因：", data.desc)
            // The cancel time is shown only when statetime is non-empty and not "0"; otherwise
            // that row is hidden.
            if (!StringUtils.isEmpty(data.statetime) && "0" != data.statetime) {
                mRefundAgreedTimeTextView.visibility = VISIBLE
                mRefundAgreedTimeTextView.text =
                    getItemSpans("撤销时间：", DateUtils.getYearMonthDayHourMinuteSeconds(NumberFormatUtils.toLong(data.statetime) * 1000))
            } else {
                mRefundAgreedTimeTextView.visibility = GONE
            }
            mRefundApplyTimeTextView.text =
                getItemSpans("申请时间：", DateUtils.getYearMonthDayHourMinuteSeconds(NumberFormatUtils.toLong(data.addtime) * 1000))
            statusStr = "用户撤销申请"
        }

        mStateTextView.text = statusStr
        // tui_mode "1" and "2" map to two refund types; any other value shows a dash.
        mRefundTypeTextView.text = getItemSpans("退款类型：", if ("1" == data.tui_mode) "退款退货" else if ("2" == data.tui_mode) "仅退款" else "——")
        mRefundId.text = getItemSpans("退款ID：", data.id)
        mRefundReasonTextView.text = getItemSpans("退款原因：", data.title)
        mRefundAmountTextView.text = getItemSpans("退款金额：", "¥" + data.price)
        mRefundIntroductionsTextView.text = getItemSpans("退款说明：", data.content)

        // The first button is set visible on every draw; the bottom bar is hidden only when all
        // three buttons are gone.
        setBtnValue(tv_order_des_btn1, "订单详情", VISIBLE)
        //处理主控制模块的显示
        ll_order_des_bottom.visibility =
            if (tv_order_des_btn1.visibility == GONE && tv_order_des_btn2.visibility == GONE &&
                tv_order_des_btn3.visibility == GONE
            ) GONE else VISIBLE
    }

    private fun setBtnValue(textView: TextView, text: String, visibility: Int) {
        // Setting the listener on every call routes these buttons to onClick even when they were
        // never clicked before.
        textView.setOnClickListener(this)
        textView.text = text
        textView.visibility = visibility
    }


    private fun getItemSpans(titleName: String, value: String?): CharSequence {
        // A null or empty value becomes "", so ("用户：", null) renders as the grey label, a space
        // and nothing after it; the label uses #746f6e and the value #444444.
        var value = value
        if (TextUtils.isEmpty(value)) {
            value = ""
        }
        return Spans.builder()
            .text(titleName + " ")
            .color(Color.parseColor("#746f6e"))
            .text(value + "")
            .color(Color.parseColor("#444444")).build()
    }
}
