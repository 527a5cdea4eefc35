/*
 * Loads one gift order by mId and shows its state, price and content. It also shows at most one
 * action button, chosen by the state together with whether is_user_state is "1". setData is the
 * single render path, and it stores mData first because showAddress and the countdown both read
 * it. Submitting and sharing both reload through getNetData on success instead of patching the
 * views.
 */
package com.galdeza.client.shop.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.happyChinaApi
import com.galdeza.client.shop.model.AddGiftOrderBean
import com.galdeza.client.shop.model.AddressDataBean
import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.client.shop.model.GiftDesBean
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.UserUtils

/**
 * 礼品订单详情
 */
class GiftDesActivity : MyBaseActivity() {

    /**
     * Order id from the launch intent, empty if the extra is missing; it is sent with the fetch,
     * order and share requests.
     */
    var mId: String = ""
    var mSelectedAddress: AddressDataBean? = null
    /**
     * Null until the first fetch succeeds; submitToPay does nothing while it is null.
     */
    private var mData: GiftDesBean? = null
    private var mCountDownTimer: GiftDesCountDownTimer? = null

    companion object {
        private const val PARAM_TYPE = "param_type"
        private const val PARAM_ID = "param_id"
        // 礼品可分享/领取的时长
        private const val GIFT_VALID_MILLIS = 24 * 60 * 60 * 1000L

        @JvmStatic
        fun newIntent(context: Context, type: String, id: String): Intent {
            return Intent(context, GiftDesActivity::class.java).apply {
                putExtra(PARAM_TYPE, type)
                putExtra(PARAM_ID, id)
            }
        }
    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_gift_des)
    }

    override fun initView() {
        mId = intent.getStringExtra(PARAM_ID) ?: ""
    }

    override fun initListener() {
        findViewById<TextView>(R.id.mGiftDesSubmitAddressTv).setOnClickListener(SubmitAddressClickListener(this))
        findViewById<TextView>(R.id.mGiftDesStateTv).setOnClickListener(NoOpSecondaryClickListener)
    }

    override fun processingLogic() {
        getNetData()
    }

    fun getNetData() {
        // A missing uid is sent as an empty string.
        happyChinaApi.orderGiftInfo(mId, UserUtils.getUid() ?: "").convertExecute(object : OnRequestListener<GiftDesBean>(this) {
            override fun onSuccess(bean: GiftDesBean) {
                setData(bean)
            }
        }, this)
    }

    private fun setData(bean: GiftDesBean) {
        mData = bean
        val isSender = "1" == bean.is_user_state
        findViewById<TextView>(R.id.mGiftDesStateTv).text = when (bean.get_gift_state) {
            "1" -> "待支付"
            "2" -> "待分享"
            "3" -> "待领取"
            "4" -> "待填写送达地址"
            "5" -> "商家发货中"
            "6" -> "已完成"
            else -> ""
        }
        findViewById<TextView>(R.id.mGiftDesTitleTv).text = bean.title
        // Shows the unit price and quantity; for example, price "9.9" with num "2" renders as ¥9.9
        // × 2.
        findViewById<TextView>(R.id.mGiftDesPriceTv).text = "¥${bean.price} × ${bean.num}"
        findViewById<TextView>(R.id.mGiftDesContentTv).text = bean.get_gift_content
        findViewById<CheckBox>(R.id.mGiftDesAgreementCb).visibility = if (isSender && "1" == bean.get_gift_state) View.VISIBLE else View.GONE
        // Each action needs a matching side and state; for example, the other side at state "2"
        // gets an empty action, which hides the button below.
        val action = when {
            isSender && "1" == bean.get_gift_state -> "去支付"
            isSender && "2" == bean.get_gift_state -> "分享送礼"
            !isSender && "3" == bean.get_gift_state -> "领取礼物"
            !isSender && "4" == bean.get_gift_state -> "请您选择送达地址"
            else -> ""
        }
        val button = findViewById<TextView>(R.id.mGiftDesButtonTv)
        button.text = action
        button.visibility = if (action.isEmpty()) View.GONE else View.VISIBLE
        // Setting NoOpClickListener when the button is hidden replaces any listener from an
        // earlier render, so a stale action cannot fire.
        button.setOnClickListener(if (action.isEmpty()) NoOpClickListener else ButtonActionClickListener(this, action))
        showAddress()
        startCountDown(bean)
    }

    /** 分享、领取阶段显示礼品有效期倒计时 */
    private fun startCountDown(bean: GiftDesBean) {
        // Cancelling first keeps two timers from updating the same view after a reload.
        mCountDownTimer?.cancel()
        mCountDownTimer = null
        val buyMoneyTextView = findViewById<TextView>(R.id.mGiftDesBuyMoneyIv)
        // The order time is read as seconds and turned into milliseconds; for example,
        // "1700000000" gives 1,700,000,000,000. Null or unparsable text gives 0, whose deadline
        // has long passed, so no countdown shows.
        val startTime = (bean.time?.toLongOrNull() ?: 0L) * 1000
        val currentTime = System.currentTimeMillis()
        val shareEndTime = startTime + GIFT_VALID_MILLIS
        // The countdown runs only in states "2" and "3", and only while the deadline is still
        // ahead.
        if (("2" == bean.get_gift_state || "3" == bean.get_gift_state) && shareEndTime > currentTime) {
            buyMoneyTextView.visibility = View.VISIBLE
            mCountDownTimer = GiftDesCountDownTimer(this, shareEndTime, currentTime, shareEndTime - currentTime, 1000).apply { start() }
        } else {
            buyMoneyTextView.visibility = View.GONE
        }
    }

    fun setAddress(address: AddressDataBean) {
        mSelectedAddress = address
        showAddress()
    }

    private fun showAddress() {
        // Before any data loads both checks fail, so the address views stay hidden.
        val choosing = "4" == mData?.get_gift_state && "1" != mData?.is_user_state
        val address = mSelectedAddress
        findViewById<TextView>(R.id.mGiftDesAddressTv).apply {
            text = if (address == null) "" else "送达地址：${address.address}"
            visibility = if (choosing && address != null) View.VISIBLE else View.GONE
        }
        findViewById<TextView>(R.id.mGiftDesSubmitAddressTv).visibility = if (choosing && address != null) View.VISIBLE else View.GONE
    }

    /** 下单；支付在本机无法完成，订单保持待支付 */
    fun submitToPay() {
        val data = mData ?: return
        // A null quantity is sent as "1" and null content as an empty string.
        happyChinaApi.addGiftOrder(UserUtils.getUid() ?: "", mId, data.num ?: "1", data.get_gift_content ?: "", "2")
            .convertExecute(object : OnRequestListener<AddGiftOrderBean>(this) {
                override fun onSuccess(bean: AddGiftOrderBean) {
                    ToastManager.showShortToast("订单${bean.orderid ?: ""}已提交，待支付")
                    getNetData()
                }
            }, this)
    }

    fun toShareData() {
        happyChinaApi.orderGiftShare(mId).convertExecute(object : OnRequestListener<BaseResultDataBean>(this) {
            override fun onSuccess(bean: BaseResultDataBean) {
                ToastManager.showShortToast("礼品已分享，等待好友领取")
                getNetData()
            }
        }, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so it no longer touches views after the activity ends.
        mCountDownTimer?.cancel()
    }
}
