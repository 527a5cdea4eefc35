/*
 * Extends the TUIKit conversation adapter. It gives fixed titles, last-message extra text and
 * icons to the known system conversation ids, and widens the right margin of each row's title.
 * getItem edits the ConversationInfo returned by the base adapter in place, so those changes stay
 * on the shared object.
 */
package com.galdeza.module.im.uikit

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galdeza.module.common.utils.PixelUtil
import com.galdeza.module.im.R
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo

class MyConversationListAdapter : ConversationListAdapter() {

    /**
     * Ids other than the five listed are returned untouched, and a null item stays null.
     * "sys_repastPay" gets a title and icon but keeps its last-message extra. The icon lists hold
     * drawable resource ids, not URLs.
     */
    override fun getItem(position: Int): ConversationInfo? {
        val item = super.getItem(position)
        when (item?.id) {
            "sys_repastVerify" -> {
                item.title = "餐厅"
                item.lastMessage?.extra = "订单核销提醒"
                item.iconUrlList = arrayListOf(R.mipmap.ic_message_list_pay_check)
            }
            "sys_system" -> {
                item.title = "系统"
                item.lastMessage?.extra = "系统消息"
                item.iconUrlList = arrayListOf(R.mipmap.ic_message_list_pay_notice)
            }
            "sys_service" -> {
                item.title = "服务通知"
                item.lastMessage?.extra = "预约的直播开播提醒"
                item.iconUrlList = arrayListOf(R.mipmap.service_tips)
            }
            "sys_receipt" -> {
                item.title = "网家家支付"
                item.lastMessage?.extra = "订单收款提醒"
                item.iconUrlList = arrayListOf(R.mipmap.ic_message_list_pay_notice)
            }
            "sys_repastPay" -> {
                item.title = "网家家订单"
                item.iconUrlList = arrayListOf(R.mipmap.ic_message_list_pay_check)
            }
        }
        return item
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val content = holder.itemView
        val conversationTitle: TextView = content.findViewById(R.id.conversation_title)
        // The cast requires the title's layout params to be RelativeLayout params. On every bind
        // only the right margin is replaced, with 48dp in pixels, and the other three margins are
        // kept.
        val params = conversationTitle.layoutParams as RelativeLayout.LayoutParams
        params.setMargins(params.leftMargin, params.topMargin, PixelUtil.dip2px(conversationTitle.context,48f), params.bottomMargin)
    }
}
