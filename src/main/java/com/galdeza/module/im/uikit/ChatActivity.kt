/*
 * Runs a one-to-one or group chat screen on the Tencent IM ChatLayout, with two extra buttons that
 * send goods and order cards as custom messages. The chat target comes from intent extras through
 * mChatInfo. initView titles the header and hands that info to the layout, and initListener opens
 * the two pickers under their request codes. onActivityResult turns each returned bean into a
 * CustomBaseMessageData, and processingLogic may send a coupon card at start. Every card goes
 * through sendCustom, which serializes it with Gson into the body of one custom message.
 */
package com.galdeza.module.im.uikit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.galdeza.client.shop.model.CoupinItemData
import com.galdeza.client.shop.model.OrderListBean
import com.galdeza.client.shop.model.RelevanceGoodsDataBean
import com.galdeza.module.base.widgets.HeaderBar
import com.galdeza.module.common.router.RouterConstant
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.UserUtils
import com.galdeza.module.im.R
import com.galdeza.module.im.model.ChatShopDetailData
import com.galdeza.module.im.model.ChatShopOrderData
import com.galdeza.module.im.model.CustomBaseMessageData
import com.galdeza.module.im.utils.ChatLayoutHelper
import com.google.gson.Gson
import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil

/**
 * 聊天界面 (route /im/chat): the chat with one customer. Text from the input bar; a goods card
 * (11005) picked in SendGoodsActivity (/shop/sendGoods), an order card (11006) picked in
 * GoodsRecentActivity (/shop/goodsRecent); a chat
 * opened to send a coupon sends its card (5008) first.
 */
class ChatActivity : MyBaseActivity() {

    /**
     * Intent keys, plus the request codes that let onActivityResult tell the goods picker's reply
     * (1) from the order picker's reply (2).
     */
    companion object {
        private const val PARAM_CHAT_INFO = "chatInfo"
        private const val REQUEST_GOODS = 1
        private const val REQUEST_ORDER = 2

        /**
         * Builds the intent for a chat opened from code rather than from the route. couponInfo is
         * the coupon as JSON, and processingLogic reads it back only when isCoupon is true.
         */
        fun newIntent(context: Context, chatInfo: ChatInfo, couponInfo: String, isCoupon: Boolean): Intent {
            val intent = Intent(context, ChatActivity::class.java)
            // some callers start it from the application context
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(PARAM_CHAT_INFO, chatInfo)
            intent.putExtra(RouterConstant.IM.PARAM_COUPON_INFO, couponInfo)
            intent.putExtra(RouterConstant.IM.PARAM_IS_COUPON, isCoupon)
            return intent
        }
    }

    /**
     * Looked up on first use, so nothing may touch it before loadViewLayout has set the content
     * view.
     */
    private val mChatLayout by lazy { findViewById<ChatLayout>(R.id.chat_layout) }

    /** From newIntent, or from the route's target id, chat type (1 one-to-one, 2 group) and name. */
    private val mChatInfo: ChatInfo by lazy {
        // A ChatInfo passed through newIntent wins. Without one, a ChatInfo is built from the
        // route extras, and a missing target id leaves an empty id.
        intent.getSerializableExtra(PARAM_CHAT_INFO) as ChatInfo? ?: ChatInfo().apply {
            id = intent.getStringExtra(RouterConstant.IM.PARAM_TARGET_ID) ?: ""
            // Only chat type 2 gives a group chat; 1, a missing extra or any other number gives
            // C2C.
            type = if (intent.getIntExtra(RouterConstant.IM.PARAM_CHAT_TYPE, 1) == 2) TIMConversationType.Group else TIMConversationType.C2C
            chatName = intent.getStringExtra(RouterConstant.IM.PARAM_CONVERSATION_NAME)
        }
    }

    override fun loadViewLayout() {
        setContentView(R.layout.im_activity_chat)
    }

    override fun initView() {
        // TextUtils.isEmpty is true for null as well as for "", so a chat without a name shows its
        // id in the header.
        findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(if (TextUtils.isEmpty(mChatInfo.chatName)) mChatInfo.id else mChatInfo.chatName)
        // Applies the shared layout customizations before the chat info is set on the layout.
        ChatLayoutHelper(this).customizeChatLayout(mChatLayout)
        mChatLayout.setChatInfo(mChatInfo)
    }

    override fun initListener() {
        findViewById<android.view.View>(R.id.mSendGoodsButton).setOnClickListener {
            // The picker gets type "Goods" and the given enter and exit animations; its result
            // comes back to onActivityResult under REQUEST_GOODS.
            ARouter.getInstance().build("/shop/sendGoods").withTransition(R.anim.goods_coupon_activity_in, R.anim.goods_coupon_activity_out)
                    .withString("type", "Goods").navigation(this, REQUEST_GOODS)
        }
        findViewById<android.view.View>(R.id.mSendOrderButton).setOnClickListener {
            // Passes the chat target id as USER_ID; the picked order comes back under
            // REQUEST_ORDER.
            ARouter.getInstance().build("/shop/goodsRecent").withTransition(R.anim.goods_coupon_activity_in, R.anim.goods_coupon_activity_out)
                    .withString("USER_ID", mChatInfo.id).navigation(this, REQUEST_ORDER)
        }
    }

    /**
     * Sends the coupon card only when the intent says isCoupon and its JSON parses into a coupon;
     * otherwise nothing is sent.
     */
    override fun processingLogic() {
        if (intent.getBooleanExtra(RouterConstant.IM.PARAM_IS_COUPON, false)) {
            // Gson returns null for a null JSON string, so a missing coupon extra sends nothing.
            val coupon = Gson().fromJson(intent.getStringExtra(RouterConstant.IM.PARAM_COUPON_INFO), CoupinItemData.ListBean::class.java)
            if (coupon != null) {
                sendCustom(CustomBaseMessageData().apply {
                    type = CustomBaseMessageData.TYPE_CHAT_COUPON_INFO
                    couponData = CustomBaseMessageData.couponData().apply {
                        couponPrice = coupon.discount
                        couponDes = coupon.filled
                        // 1 whole shop, 3 one goods
                        couponType = if (TextUtils.isEmpty(coupon.goods_id)) "1" else "3"
                        // Sent as an empty string; nothing here fills it in.
                        couponUrl = ""
                    }
                })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker, or one that returns no intent, sends nothing.
        if (resultCode != Activity.RESULT_OK || data == null) return
        if (requestCode == REQUEST_GOODS) {
            // A missing "goodsMesg" extra ends the method without sending a message.
            val goods = data.getSerializableExtra("goodsMesg") as RelevanceGoodsDataBean? ?: return
            sendCustom(CustomBaseMessageData().apply {
                type = CustomBaseMessageData.TYPE_CHAT_SHOP_DETAIL_INFO
                chatShopDetailData = ChatShopDetailData().apply {
                    goodsId = goods.id
                    title = goods.title
                    price = goods.price
                    coverUrl = goods.simg
                    // The shop name and logo come from the signed-in merchant, not from the goods
                    // bean.
                    shopName = UserUtils.getMerchantsName()
                    shopFaceUrl = UserUtils.getShopLogofun()
                }
            })
        } else if (requestCode == REQUEST_ORDER) {
            val order = data.getSerializableExtra("orderMesg") as OrderListBean? ?: return
            // A null order_detail counts as an empty list, which leaves title and cover null and
            // count "0".
            val details = order.order_detail ?: emptyList()
            sendCustom(CustomBaseMessageData().apply {
                type = CustomBaseMessageData.TYPE_CHAT_SHOP_ORDER_INFO
                chatShopOrderData = ChatShopOrderData().apply {
                    orderId = order.id
                    title = details.firstOrNull()?.title
                    // Each line's num is parsed on its own, and anything that is not an integer
                    // counts as 0. For example, nums "2", "x" and "3" give count "5".
                    count = details.sumBy { it.num?.toIntOrNull() ?: 0 }.toString()
                    coverUrl = details.firstOrNull()?.simg
                    createTime = order.addtime
                }
            })
        }
    }

    private fun sendCustom(data: CustomBaseMessageData) {
        // The whole card, type and payload together, becomes the JSON body of one custom message
        // that is handed to the chat layout.
        mChatLayout.sendMessage(MessageInfoUtil.buildCustomMessage(Gson().toJson(data)), false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaves the chat in the layout after the activity's own teardown has run.
        mChatLayout.exitChat()
    }
}
