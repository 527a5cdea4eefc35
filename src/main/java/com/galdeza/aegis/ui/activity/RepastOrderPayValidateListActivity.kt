/*
 * Shows one C2C conversation's custom IM messages as an order-notification list, loading older
 * pages when the list is scrolled to the top and appending live messages as they arrive.
 * processingLogic reads the intent extras, sets the title, marks the conversation read and loads
 * the first page. getNetData pages backwards, using lastTIMMessage as its cursor and isHasData to
 * stop once history runs out, while onNewMessages appends new messages from the same peer at the
 * bottom. Item taps open a screen chosen by message type, and the adapter's order-receiving
 * callback sends an order-taking request. The message listener added in initListener is removed in
 * onDestroy.
 */
package com.galdeza.aegis.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.aegis.R
import com.galdeza.aegis.ui.adapter.RepastOrderPayValidateListAdapter
import com.galdeza.aegis.utils.MessageUtil
import com.galdeza.client.shop.ext.repastApi
import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.client.shop.ui.activity.order.OrderDesActivity
import com.galdeza.client.shop.ui.activity.order.OrderRefundDesActivity
import com.galdeza.client.shop.ui.activity.order.ShopOrderListActivity
import com.galdeza.client.shop.ui.activity.repast.RepastOrderDesActivity
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.UserUtils
import com.galdeza.module.im.model.CustomBaseMessageData
import com.galdeza.module.im.utils.CustomTypeUtils
import com.galdeza.module.stream.ui.activity.LiveBroadcastManagerActivity
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMValueCallBack
import kotlinx.android.synthetic.main.shop_activity_repast_order_pay_validate_list.*

/**
 * 订单通知消息列表
 *
 */
class RepastOrderPayValidateListActivity : MyBaseActivity(), TIMMessageListener {

    // Peer ID of the conversation, taken from the "targetId" extra. It is used both to look up the
    // conversation and to filter incoming messages by sender, so it must be set before any fetch.
    private var mTargetId = ""
    private lateinit var mRepastOrderPayValidateListAdapter: RepastOrderPayValidateListAdapter
    private lateinit var mLinearLayoutManager: LinearLayoutManager

    override fun loadViewLayout() {
        setContentView(R.layout.shop_activity_repast_order_pay_validate_list)
    }

    override fun initView() {
        mLinearLayoutManager = LinearLayoutManager(mContext)
        mMyRecyclerView.layoutManager = mLinearLayoutManager
        // Starts with no data; getNetData prepends each page at index 0 and onNewMessages appends
        // at the end.
        mRepastOrderPayValidateListAdapter = RepastOrderPayValidateListAdapter(this
                ,R.layout.shop_item_repast_pay_validate_order,null)
        mMyRecyclerView.adapter = mRepastOrderPayValidateListAdapter
    }

    // Paging cursor holding the oldest message of the last fetched page; null makes the first
    // fetch start from the newest message.
    private var lastTIMMessage :TIMMessage? = null
    // Stays true only while the last page came back full: 20 messages keeps it true, while 7 or a
    // null list sets it false and ends scroll-triggered loading.
    var isHasData = true
    val mPageCount = 20

    override fun initListener() {
        // Older history loads only when scrolling stops with the first row visible and the
        // previous page was full.
        mMyRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //停止滚动且位于顶部时加载更早的消息
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && mLinearLayoutManager.findFirstVisibleItemPosition() == 0
                        && isHasData ) {
                    getNetData()
                }
            }
        })
        // Registers for every incoming IM message; onNewMessages filters by sender, and onDestroy
        // removes the registration.
        TIMManager.getInstance().addMessageListener(this)
        mRepastOrderPayValidateListAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                // Branch order matters: unknown types only show a toast, types 3333, 3111 and 3444
                // open fixed screens, and a non-empty delivery goes to RepastOrderDesActivity
                // unless the type is 3222. For example, type 3222 with delivery set falls through
                // to OrderDesActivity.
                val item = mRepastOrderPayValidateListAdapter.data[i] ?: return
                when {
                    !CustomTypeUtils.im_custom_types.contains(item.type)-> ToastManager.showShortToast("当前版本过低，请升级网家家")
                    item.type == 3333-> {
                        startActivity(ShopOrderListActivity.newIntent(this@RepastOrderPayValidateListActivity,1))
                    }
                    3111 == item.type->{
                        startActivity(OrderRefundDesActivity.newIntent(applicationContext, item.foodsGoodsOrderInfo.id,"1"))
                    }
                    item.type == 3444 -> {
                        startActivity(LiveBroadcastManagerActivity.newIntent(this@RepastOrderPayValidateListActivity))
                    }
                    !TextUtils.isEmpty(item.foodsGoodsOrderInfo.delivery)&&item.type != 3222 -> startActivity(RepastOrderDesActivity.newIntent(this@RepastOrderPayValidateListActivity.applicationContext, item.foodsGoodsOrderInfo.id))
                    else -> {
                        startActivity(OrderDesActivity.newIntent(applicationContext,null, item.foodsGoodsOrderInfo.id))
                    }
                }
            }
        }
        mRepastOrderPayValidateListAdapter.setOnOrderReceivingListener(object :RepastOrderPayValidateListAdapter.OnOrderReceivingListener{
            override fun onOrderReceiving(item: CustomBaseMessageData) {
                // Passes an empty string when the order has no id.
                shopOrderTaking(item.foodsGoodsOrderInfo.id?:"")
            }
        })
    }


    companion object {
        /**
         * Both extras are required, because processingLogic reads them with !!.
         */
        fun newIntent(context: Context, mOrderType: String, targetId: String): Intent {
            val intent = Intent(context, RepastOrderPayValidateListActivity::class.java)
            intent.putExtra("orderType", mOrderType)
            intent.putExtra("targetId", targetId)
            return intent
        }
    }

    override fun processingLogic() {
        // Throws if the activity was started without the "targetId" extra.
        mTargetId = intent.getStringExtra("targetId")!!
        val orderType = intent.getStringExtra("orderType")!!
        mRepastOrderPayValidateListAdapter.mOrderType = orderType
        // The title depends on the orderType extra: "1" and "2" get their own titles, and any
        // other value gets the default.
        mOrderPayHeaderBar.titleTextView.text = when {
            "1" == orderType -> "网家家订单"
            "2" == orderType -> "服务通知"
            else -> "订单核销提醒"
        }
        markRead()
        getNetData()
    }

    private fun markRead() {
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, mTargetId).setReadMessage(null, object : TIMCallBack {
            override fun onError(code: Int, desc: String) {
                LogUtil.e("=================onError==$code==$desc", "获取失败")
            }

            override fun onSuccess() {

            }

        })
    }

    private fun getNetData() {
        LogUtil.e("=================getNetData", "加载数据")
        // The returned list is treated as newest-first: its last element becomes the next cursor,
        // and it is reversed so the oldest message appears at the top.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, mTargetId).getMessage(mPageCount, lastTIMMessage, object : TIMValueCallBack<List<TIMMessage>> {
            override fun onSuccess(timMessages: List<TIMMessage>?) {
                LogUtil.e("=================onSuccess", "获取成功=${timMessages?.size}")
                // A short page means no older history remains; a null result also counts as the
                // end.
                isHasData = timMessages != null && timMessages.size == mPageCount
                lastTIMMessage = timMessages?.lastOrNull()
                val list: List<TIMMessage>? = timMessages?.asReversed()
                val customBaseMessageDatas = arrayListOf<CustomBaseMessageData>()
                // Only messages whose first element is Custom are kept; a message with no elements
                // gives a null type and is skipped.
                list?.forEach { tim ->
                    when (tim.getElement(0)?.type) {
                        TIMElemType.Custom -> {
                            val data = getFoodsGoodsOrderInfoByTIMMessage(tim)
                            data.time =tim.timestamp()
                            customBaseMessageDatas.add(data)
                        }
                        else -> {}
                    }
                }
                // Prepending keeps each older page above the rows already shown.
                mRepastOrderPayValidateListAdapter.addData(0, customBaseMessageDatas)
                // Jumps to the bottom only while the total is at most one page. The first page of
                // 20 scrolls, but a second page bringing the total to 40 leaves the scroll
                // position alone.
                if(mRepastOrderPayValidateListAdapter.data.size<= mPageCount){
                    mLinearLayoutManager.scrollToPositionWithOffset(mRepastOrderPayValidateListAdapter.itemCount - 1, 0)
                }
                // Tests data[0], the oldest loaded item: if its order has an empty delivery, the
                // header's right text becomes an "order list" button. This is rechecked after
                // every page.
                if(mRepastOrderPayValidateListAdapter.data.size>0&&mRepastOrderPayValidateListAdapter.data[0].foodsGoodsOrderInfo!= null&&TextUtils.isEmpty(mRepastOrderPayValidateListAdapter.data[0].foodsGoodsOrderInfo.delivery)){
                    mOrderPayHeaderBar.rightTextView.text = "订单列表"
                    mOrderPayHeaderBar.rightTextView.textSize = 14f
                    mOrderPayHeaderBar.rightTextView.setTextColor(Color.parseColor("#ff999999"))
                    mOrderPayHeaderBar.rightTextView.visibility = View.VISIBLE
                    mOrderPayHeaderBar.rightTextView.setOnClickListener {
                        startActivity(ShopOrderListActivity.newIntent(this@RepastOrderPayValidateListActivity.applicationContext))
                    }
                }
            }

            // The cursor and isHasData are left unchanged, so the next scroll to the top requests
            // the same page again.
            override fun onError(code: Int, desc: String) {
                LogUtil.e("=================onError", "获取失败")
                ToastManager.showShortToast(desc)
            }

        })
    }

    // Assumes element 0 is a TIMCustomElem; any other element makes the cast throw, so both
    // callers check for the Custom type first.
    fun getFoodsGoodsOrderInfoByTIMMessage(item: TIMMessage): CustomBaseMessageData {
        val timElem = item.getElement(0) as TIMCustomElem
        return MessageUtil.getCustomData(timElem.data)
    }


    override fun onDestroy() {
        super.onDestroy()
        TIMManager.getInstance().removeMessageListener(this)
        mRepastOrderPayValidateListAdapter.cancel()
    }

    override fun onNewMessages(list: MutableList<TIMMessage>): Boolean {
        list.forEach { tim ->
            if (tim.sender == mTargetId) {
                when (tim.getElement(0)?.type) {
                    TIMElemType.Custom -> {
                        mRepastOrderPayValidateListAdapter.addData(getFoodsGoodsOrderInfoByTIMMessage(tim))
                    }
                    else -> {}
                }
            }
        }
        // Marking read and scrolling to the last row happen on every callback, even when nothing
        // from this peer was appended.
        markRead()
        mLinearLayoutManager.scrollToPositionWithOffset(mRepastOrderPayValidateListAdapter.itemCount - 1, 0)
        return false
    }

    // s is the order id and may be empty. The method returns silently when no user id is stored,
    // and only success shows a toast here.
    private fun shopOrderTaking(s: String) {
        val uid = UserUtils.getUid(mContext)
        if(TextUtils.isEmpty(uid)) return
        repastApi.shopOrderTaking(s,uid?:"").convertExecute(object : OnRequestListener<BaseResultDataBean>(this@RepastOrderPayValidateListActivity){
            override fun onSuccess(bean: BaseResultDataBean) {
                ToastManager.showShortToast("接单成功")
            }
        }, this)
    }
}
