/*
 * Shows the conversation list and opens a chat screen when a row is tapped. initView fetches the
 * conversations once from TIMManager and hands them to ConversationListAdapter. It also wires a
 * click listener that passes the tapped conversation's type and peer to ConversationActivity's
 * intent. initListener and processingLogic are empty.
 */
package com.galdeza.module.im.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.module.base.ui.fragment.ReuseViewFragment
import com.galdeza.module.base.widgets.MyRecyclerView
import com.galdeza.module.im.R
import com.galdeza.module.im.ui.activity.ConversationActivity
import com.galdeza.module.im.ui.adapter.ConversationListAdapter
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMManager

/**
 * 会话列表界面
 */
class ConversationListFragment : ReuseViewFragment() {

    override fun loadViewLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_conversation_list, container, false)
    }

    override fun initView() {
        // This holds the conversations as they stand at this call, and the list becomes the
        // adapter's data.
        val mOnNewMessageListener= TIMManager.getInstance().conversationList
        val mConversationListRv=view!!.findViewById<MyRecyclerView>(R.id.mConversationListRv)
        val mConversationListAdapter=ConversationListAdapter(R.layout.item_conversation_list,mOnNewMessageListener)
        mConversationListAdapter.onItemClickListener=object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The position indexes the adapter's data, so the item is the conversation shown
                // in that row. Its type and peer choose which chat opens.
                val timConversation=adapter.getItem(position) as TIMConversation
                startActivity(ConversationActivity.newIntent(context!!,timConversation.type,timConversation.peer))
            }
        }
        mConversationListRv.setAdapter(mConversationListAdapter);
    }

    override fun initListener() {
    }

    override fun processingLogic() {
    }
}
