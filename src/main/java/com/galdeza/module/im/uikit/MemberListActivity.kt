/*
 * Lets the user pick an IM conversation to send a coupon to. It shows the conversation list, minus
 * system and service conversations and ids starting with "AVCR". Tapping a row asks for
 * confirmation, then opens ChatActivity with the coupon as JSON and closes this screen. The coupon
 * comes in as a JSON string in the "info" intent extra and is decoded on the first tap. The list
 * reloads each time the IM SDK reports a conversation refresh, through a listener that is added in
 * initListener and removed in onDestroy.
 */
package com.galdeza.module.im.uikit

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.galdeza.client.shop.model.CoupinItemData
import com.galdeza.module.base.utils.DialogBuilder
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.PixelUtil
import com.galdeza.module.im.R
import com.galdeza.module.im.utils.SelectMemberDialogUtil
import com.google.gson.Gson
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IMEventListener
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

class MemberListActivity : MyBaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.im_layout_imember)
    }

    override fun processingLogic() {
    }

    /**
     * Resolved on first use, which happens in the loadConversation callback, so the content view
     * must already be set by loadViewLayout.
     */
    private val mConversationList: ConversationListLayout by lazy {
        val conversationLayout =
            findViewById<ConversationLayout>(R.id.conversation_layout)
        conversationLayout.conversationList
    }

    private val mNoConversationLayout: TextView by lazy {
        findViewById<TextView>(R.id.no_conversation_layout)
    }

    /**
     * Renames the system conversations. It is attached to the list before loadConversation runs,
     * so setDataProvider in the callback fills this adapter.
     */
    private val adapter = MyConversationListAdapter()
    override fun initView() {
        val conversationLayout = findViewById<ConversationLayout>(R.id.conversation_layout);
        conversationLayout.conversationList.adapter = adapter
        // Starts the load before the title bar is configured; the result arrives later through the
        // callback.
        loadConversation()
        val titleBar: TitleBarLayout = conversationLayout.getTitleBar()
        titleBar.setBackgroundColor(Color.parseColor("#FAFBFD"))
        val leftGroup = titleBar.getLeftGroup()
        leftGroup.visibility = View.VISIBLE
        titleBar.setLeftIcon(R.mipmap.base_ic_back_arrow)
        titleBar.setOnLeftClickListener(View.OnClickListener {
            finish()
        })
        titleBar.setTitle("消息", ITitleBarLayout.POSITION.MIDDLE)
        val rightGroup = titleBar.getRightGroup()
        rightGroup.visibility = View.GONE
        // The 50dp avatar radius is converted to pixels for this device.
        conversationLayout.getConversationList().setItemAvatarRadius(
            PixelUtil.dip2px(
                this,
                50f
            )
        )
        conversationLayout.getConversationList()
            .setBackgroundColor(Color.parseColor(("#F7F8FB")));
        conversationLayout.conversationList.setOnItemClickListener(object :
            ConversationListLayout.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, item: ConversationInfo) {
                // info here is the lazily decoded coupon property, not a local, so the first tap
                // is what decodes the intent extra.
                showSelectList(info, item)
            }
        })

    }

    private fun showSelectList(item: CoupinItemData.ListBean, conversationInfo: ConversationInfo) {
        val content = "是否要把“${item.title}”的优惠券发送给${conversationInfo.title}?"
        // Only the confirm button acts; cancel just lets the dialog close.
        SelectMemberDialogUtil.selectFriendsDialog(this@MemberListActivity,
            content,
            conversationInfo.title,
            object : SelectMemberDialogUtil.OnButtonClickListener {
                override fun onRightOrCenterButtonClick(dialog: DialogBuilder) {
                    startChatActivity(conversationInfo, item)
                }

                override fun onLeftButtonClick(dialog: DialogBuilder) {
                }

            },
            "取消",
            "确认")
    }

    private fun startChatActivity(
        conversationInfo: ConversationInfo,
        item: CoupinItemData.ListBean
    ) {
        val info = ChatInfo()
        // Group conversations open as group chats and all others as one-to-one chats, keyed by the
        // conversation id.
        info.type =
            if (conversationInfo.isGroup) TIMConversationType.Group else TIMConversationType.C2C
        info.id = conversationInfo.id
        info.chatName = conversationInfo.title
        // The coupon is encoded back to JSON for ChatActivity. finish() then removes this picker,
        // so pressing back from the chat skips it.
        startActivity(ChatActivity.newIntent(this, info, Gson().toJson(item), true))
        finish()
    }


    /**
     * Decoded from the JSON in the "info" extra on first access and reused after that.
     */
    private val info: CoupinItemData.ListBean by lazy {
        Gson().fromJson(
            intent.getStringExtra("info") ?: "",
            CoupinItemData.ListBean::class.java
        )
    }


    override fun initListener() {
        // The EventBus and TUIKit registrations here are paired with the unregister and remove
        // calls in onDestroy.
        EventBus.getDefault().register(this)
        TUIKit.addIMEventListener(mIMEventListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Tears down the shared ConversationManagerKit conversation state when this screen goes
        // away.
        ConversationManagerKit.getInstance().destroyConversation()
        TUIKit.removeIMEventListener(mIMEventListener)
    }

    /**
     * 加载会话列表
     */
    private fun loadConversation() {
        ConversationManagerKit.getInstance().loadConversation(object : IUIKitCallBack {
            override fun onSuccess(data: Any) {
                // The callback's data must be a ConversationProvider, or the cast throws a
                // ClassCastException.
                val dataSource = data as ConversationProvider
                LogUtil.e("loadConversation,onSuccess: " + dataSource.dataSource.size)
                dataSource.let {
                    // Uses the iterator's remove() to delete entries while looping, which a plain
                    // for-each over the list would not allow. For example, [sys_system, AVCR01,
                    // userA] is reduced to [userA].
                    val iterator = it.dataSource.listIterator()
                    while (iterator.hasNext()) {
                        val info = iterator.next()
                        if (info.id == "sys_receipt" || info.id == "sys_repastVerify"
                            || info.id == "sys_repastPay"
                            || info.id == "sys_service"
                            || info.id == "sys_system"|| info.id.startsWith("AVCR")) {
                            iterator.remove()
                        }
                    }
                    // If every entry was filtered out, only the visibility changes. The adapter
                    // keeps its previous provider, but the list is hidden behind the placeholder.
                    if (it.dataSource.size > 0) {
                        mConversationList.visibility = View.VISIBLE
                        mNoConversationLayout.visibility = View.INVISIBLE
                        adapter.setDataProvider(it)

                    } else {
                        mConversationList.visibility = View.INVISIBLE
                        mNoConversationLayout.visibility = View.VISIBLE
                    }
                }
            }

            override fun onError(module: String, errCode: Int, errMsg: String) {
                ToastUtil.toastLongMessage("加载消息失败")
            }
        })
    }


    private var mIMEventListener: IMEventListener = object : IMEventListener() {
        override fun onRefreshConversation(conversations: List<TIMConversation>) {
            super.onRefreshConversation(conversations)
            LogUtil.e("onRefreshConversation=" + conversations.size)
            // Each refresh reloads and re-filters the whole list instead of applying only the
            // changed conversations.
            loadConversation()
        }
    }

}
