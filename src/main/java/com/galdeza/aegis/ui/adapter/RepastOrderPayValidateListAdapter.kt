/*
 * Binds each chat message into one of four row layouts: types missing from
 * CustomTypeUtils.im_custom_types show the alert group, type 3333 the message group, type 3444 the
 * live-tips group, and every other listed type a full order card. The order card fills the time,
 * buyer, state, dish count, price, a colored delivery label and a nested dish list. mOrderType
 * picks the state wording and whether the receiving button shows. A dish tap opens a detail screen
 * chosen by message type and delivery. The receiving button calls the listener set through
 * setOnOrderReceivingListener, and the message button opens a chat with the buyer.
 */
package com.galdeza.aegis.ui.adapter

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.aegis.R
import com.galdeza.client.shop.utils.DateTimeUtil
import com.galdeza.client.shop.ui.activity.order.OrderDesActivity
import com.galdeza.client.shop.ui.activity.order.OrderRefundDesActivity
import com.galdeza.client.shop.ui.activity.repast.RepastOrderDesActivity
import com.galdeza.client.shop.utils.TimeUtils
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.base.utils.DateUtils
import com.galdeza.module.common.router.IMRouterUtils
import com.galdeza.module.common.utils.ImageLeader
import com.galdeza.module.common.utils.NumberFormatUtils
import com.galdeza.module.im.model.CustomBaseMessageData
import com.galdeza.module.im.utils.CustomTypeUtils

import mehdi.sakout.fancybuttons.FancyButton

class RepastOrderPayValidateListAdapter(val activity: Activity, layoutResId: Int, data: MutableList<out CustomBaseMessageData>?) : BaseAdapter<CustomBaseMessageData>(layoutResId, data) {

    /**
     * "1" shows the paid state text and allows the receiving button; any other value shows the
     * verification text and hides that button, so set it before rows bind.
     */
    var mOrderType = "1"

    private val mCurrentTime: Long = TimeUtils.getCurrentTime()

    override fun convert(holder: BaseViewHolder, position: Int, item: CustomBaseMessageData) {



        var deliveryText: String
        val view: TextView
        val toptv:TextView
        val btn1: FancyButton
        val btn2: FancyButton
        val recyclerView: androidx.recyclerview.widget.RecyclerView
        var color: Int
        val repastOrderPayValidateListItemAdapter: RepastOrderPayValidateListItemAdapter
        val aTime: Long


        // Each branch sets all four groups because rows are recycled, and a reused row must not
        // keep the visibility it had for another type.
        if(!CustomTypeUtils.im_custom_types.contains(item.type)){
            holder.setGone(R.id.alert,true)
            holder.setGone(R.id.message,false)
            holder.setGone(R.id.content,false)
            holder.setGone(R.id.liveTips,false)
            return
        }
        if(item.type == 3333){
            holder.setGone(R.id.alert,false)
            holder.setGone(R.id.message,true)
            holder.setGone(R.id.content,false)
            holder.setGone(R.id.liveTips,false)
            return
        }
        // Live tip rows need a non-null liveData, and their time is in seconds, so it is
        // multiplied by 1000 to get milliseconds.
        if(item.type == 3444){
            holder.setGone(R.id.alert,false)
            holder.setGone(R.id.message,false)
            holder.setGone(R.id.content,false)
            holder.setGone(R.id.liveTips,true)
            var messageLiveTextView = holder.itemView.findViewById<TextView>(R.id.message_live_content)
            messageLiveTextView.text =item.liveData!!.content
            holder.setText(R.id.mTimeTextView,"${DateTimeUtil.formatDateTime(item.time*1000,"yyyy年MM月dd日 HH:mm")}")
            return
        }
        holder.setGone(R.id.alert,false)
        holder.setGone(R.id.message,false)
        holder.setGone(R.id.liveTips,false)
        holder.setGone(R.id.content,true)

        view = holder.itemView.findViewById(R.id.mLeftInfoTextView) as TextView
        toptv = holder.itemView.findViewById(R.id.mTakeFoodTimeTextView) as TextView

        // repast_time is in seconds; a value that fails to parse becomes 0, and the header then
        // formats time 0.
        aTime = NumberFormatUtils.toLong((item.foodsGoodsOrderInfo.repast_time).toString(), 0L)*1000
        holder.setText(R.id.mTimeTextView,"${DateTimeUtil.formatDateTime(aTime,"yyyy年MM月dd日 HH:mm")}")


        val image = item!!.foodsGoodsOrderInfo.image
        ImageLeader.setImageSmall(image,holder!!.getView(com.galdeza.module.im.R.id.mUserAvatarImageView))
        holder.setText(R.id.mUserNameTextView,item!!.foodsGoodsOrderInfo.username)
        // Types 3111 (refund request) and 3222 (reminder) get fixed labels; all other types take
        // their label from mOrderType.
        if(3111 == item.type){
            holder.setText(R.id.mStateTextView,"退款申请")
        }else if(3222 == item.type){
            holder.setText(R.id.mStateTextView,"催单")
        }else{
            holder.setText(R.id.mStateTextView,if("1" == mOrderType) "支付成功" else "核销成功")
        }
        holder.setText(R.id.mGoodsTotalNumberTextView,item.foodsGoodsOrderInfo.num)
        holder.setText(R.id.mTotalPriceTextView,"¥"+item.foodsGoodsOrderInfo.price)

        btn1 = holder.getView(R.id.mOrderReceivingFancyButton) as FancyButton
        btn2 = holder.getView(R.id.mPrivateMessageFancyButton) as FancyButton

        val type = item!!.foodsGoodsOrderInfo.delivery
        val data = item!!.foodsGoodsOrderInfo.select_time
        // select_time is in seconds and 0 means no chosen time, which the "2" branch below uses to
        // tell immediate dining from a booking.
        val selectTime = NumberFormatUtils.toLong(data) * 1000
        val format = DateUtils.getSimpleDateFormatFormat(selectTime, "MM-dd (E) HH:mm")

        // Delivery "2" and an empty delivery share the first color; every other value gets the
        // second, and both buttons reuse it.
        if("2" == type || TextUtils.isEmpty(type)){
            color = Color.parseColor("#FF65C368")
        }else{
            color = Color.parseColor("#28C0C6")
        }
        // Per the existing comment, "2" is booking, "1" takeaway and "3" self-pickup; an unknown
        // value gives empty text, which hides the label below.
        deliveryText = when(type) {
            "1" -> {
                "外卖配送"
            }
            "2" -> if (0L == selectTime) {
                "到店就餐"
            } else {
                "预定就餐  $format"
            }
            "3" -> "外卖自取  $format"
            else -> ""
        }
        view.text = deliveryText
        if(view.text.toString().trim().isEmpty()){
            view.visibility = View.GONE
        }else{
            view.visibility = View.VISIBLE
        }
        if (("3" == type || "2" == type) && 0L != selectTime){
            toptv.visibility = View.VISIBLE
        }else{
            toptv.visibility = View.GONE
        }
        toptv.setVisibility(View.GONE)
        view.setBackgroundColor(color)
        val itemList = item.foodsGoodsOrderInfo.detail

        recyclerView = holder.getView(com.galdeza.module.im.R.id.mRecyclerView) as androidx.recyclerview.widget.RecyclerView
        recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity.applicationContext)
        recyclerView.isNestedScrollingEnabled = false
        // A fresh child adapter is made on every bind, so dishes from a recycled row never carry
        // over; it starts with no data and is filled below.
        repastOrderPayValidateListItemAdapter = RepastOrderPayValidateListItemAdapter(R.layout.shop_repast_view_table_layout, null)
        recyclerView.adapter = repastOrderPayValidateListItemAdapter
        // Type 3111 opens refund details; a non-empty delivery with any type other than 3222 opens
        // repast details; anything else opens general order details, all keyed by the order id.
        repastOrderPayValidateListItemAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(p0: BaseQuickAdapter<Any, BaseViewHolder>?, p1: View?, p2: Int) {
                if(3111 == item.type){
                    activity.startActivity(OrderRefundDesActivity.newIntent(activity,item.foodsGoodsOrderInfo.id,"1"))
                }else if(!TextUtils.isEmpty(item.foodsGoodsOrderInfo.delivery) && 3222 != item.type){
                    activity.startActivity(RepastOrderDesActivity.newIntent(activity,item.foodsGoodsOrderInfo.id))
                }else{
                    activity.startActivity(OrderDesActivity.newIntent(activity,null,item.foodsGoodsOrderInfo.id))
                }
            }
        }
        // with four or more dishes only the first two are listed and the "more" group is shown
        if(itemList.size >= 4){
            repastOrderPayValidateListItemAdapter.addData(itemList[0])
            repastOrderPayValidateListItemAdapter.addData(itemList[1])
            holder.getView<View>(R.id.mMoreGroup).visibility = View.VISIBLE
        }else{
            // For example, 3 dishes list all three, while 5 dishes list only the first two.
            repastOrderPayValidateListItemAdapter.replaceData(itemList)
            holder.getView<View>(R.id.mMoreGroup).visibility = View.GONE
        }


        btn1.setBackgroundColor(color)
        // Only shown when mOrderType is "1" and delivery is "1" or "3"; booking and empty delivery
        // hide it.
        btn1.visibility =  if("1" == mOrderType && "2" != type && !TextUtils.isEmpty(type)) View.VISIBLE else View.GONE // 2 预定 1外卖 3 自取
        btn2.setBackgroundColor(color)





        // The listener is optional, so with none set the tap does nothing.
        btn1.setOnClickListener {
            mOnOrderReceivingListener?.onOrderReceiving(item)
        }

        // The buyer's uid and username are converted with toString before the chat screen is
        // opened.
        btn2.setOnClickListener{
            IMRouterUtils.jumpChatActivity(item.foodsGoodsOrderInfo.uid.toString(),1,item.foodsGoodsOrderInfo.username.toString())

        }
    }


    fun cancel() {
    }

    /**
     * Holds at most one listener; each call to setOnOrderReceivingListener replaces the previous
     * one.
     */
    private var mOnOrderReceivingListener: OnOrderReceivingListener? = null

    interface OnOrderReceivingListener {
        fun onOrderReceiving(item: CustomBaseMessageData)
    }

    fun setOnOrderReceivingListener(onOrderReceivingListener: OnOrderReceivingListener) {
        mOnOrderReceivingListener = onOrderReceivingListener
    }
}
