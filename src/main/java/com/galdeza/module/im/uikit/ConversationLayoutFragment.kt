/*
 * Shows the instant-messaging conversation list in a reusable fragment, hides some system
 * conversations, and routes taps either to order screens or to a chat screen. initView installs
 * the custom adapter, styles the title bar and list, wires the tap and long-press handlers, and
 * starts the first load. loadConversation asks ConversationManagerKit for data, filters it, then
 * either fills the adapter or shows the empty-state text. initListener registers with EventBus and
 * TUIKit so that remark edits and SDK refreshes both re-run loadConversation, and onDestroy undoes
 * both registrations.
 */
package com.galdeza.module.im.uikit

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.galdeza.module.base.ui.fragment.ReuseViewFragment
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.common.event.UpdateUnreadMessageCountEvent
import com.galdeza.module.common.router.AppRouterUtils
import com.galdeza.module.common.utils.PixelUtil
import com.galdeza.module.im.R
import com.galdeza.client.shop.utils.SharedPreferencesUtil
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IMEventListener
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConversationLayoutFragment : ReuseViewFragment() {
    /**
     * One adapter lives for the whole fragment instance, and each successful load hands it a new
     * provider through setDataProvider.
     */
    private val adapter = MyConversationListAdapter()

    /**
     * Both lookups are lazy, so they resolve once on first use and are then cached. view!! throws
     * if they are first touched before the layout is inflated.
     */
    private val mConversationList by lazy {
        view!!.findViewById<ConversationLayout>(R.id.conversation_layout).conversationList
    }
    private val mNoConversationLayout by lazy {
        view!!.findViewById<TextView>(R.id.no_conversation_layout)
    }


    override fun processingLogic() {
    }

    override fun loadViewLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.uikit_fragment_conversation_layout, container, false)
    }

    override fun initView() {
        // The adapter is attached before the first load, so the load callback fills the list that
        // is actually on screen.
        view!!.findViewById<ConversationLayout>(R.id.conversation_layout).conversationList.setAdapter(adapter)
        //加载会话列表数据
        loadConversation()
        view!!.findViewById<ConversationLayout>(R.id.conversation_layout).apply {
            //会话列表UI自定义
            titleBar.apply {
                setBackgroundColor(Color.parseColor("#FAFBFD"))
                leftGroup.visibility = View.GONE
                setTitle("消息", ITitleBarLayout.POSITION.MIDDLE)
                rightGroup.visibility = View.GONE
            }

            conversationList.apply {
                setItemAvatarRadius(PixelUtil.dip2px(this@ConversationLayoutFragment.context!!, 50f))
                setBackgroundColor(Color.parseColor("#F7F8FB"));

                //点击事件
                setOnItemClickListener(object : ConversationListLayout.OnItemClickListener {
                    override fun onItemClick(view: View?, position: Int, info: ConversationInfo) {
                        // 会话出现逻辑
                        when (info.id) {
                            "sys_repastPay" -> {
                                AppRouterUtils.jumpRepastOrderPayValidateListActivity(info.id, "1")
                            }
                            "sys_receipt" -> {
                                //小票消息跳转到微支付账单列表
                                markRead(info.id)
                                AppRouterUtils.jumpToNetPayListActivity()
                            }
                            "sys_service" -> {
                                AppRouterUtils.jumpRepastOrderPayValidateListActivity(info.id, "2")
                            }
                            else -> {
                                startChatActivity(info)
                            }
                        }

                    }
                })
                //长按事件
                setOnItemLongClickListener(object : ConversationListLayout.OnItemLongClickListener {
                    override fun OnItemLongClick(view: View?, position: Int, info: ConversationInfo) {
                        // A long press deletes only after the user confirms. The negative button
                        // has no listener, so it just dismisses the dialog.
                        AlertDialog.Builder(activity)
                            .setTitle("提示")
                            .setMessage("确认是否删除该聊天")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", object : DialogInterface.OnClickListener {
                                override fun onClick(di: DialogInterface?, pos: Int) {
                                    // The deletion uses the adapter position captured by the long
                                    // press. The unread-count event is posted as sticky, so
                                    // subscribers that register later still receive it, and then
                                    // the list is reloaded.
                                    ConversationManagerKit.getInstance().deleteConversation(position, info)
                                    EventBus.getDefault().postSticky(UpdateUnreadMessageCountEvent())

                                    loadConversation()
                                }
                            }).show()
                    }
                })
            }
        }
    }

    override fun initListener() {
        // This registration is paired with the unregister calls in onDestroy. Without them, the
        // bus and TUIKit would keep calling a destroyed fragment.
        EventBus.getDefault().register(this)
        TUIKit.addIMEventListener(mIMEventListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        ConversationManagerKit.getInstance().destroyConversation()
        TUIKit.removeIMEventListener(mIMEventListener)
    }

    /**
     * 加载会话列表数据
     */
    fun loadConversation() {
        val iUIKitCallBack = object : IUIKitCallBack {

            override fun onSuccess(data: Any) {
                // The cast assumes the manager always reports a ConversationProvider and throws
                // ClassCastException otherwise.
                val conversationProvider = data as ConversationProvider
                LogUtil.e("loadConversation,onSuccess: " + conversationProvider.dataSource.size)
                //删除部分不需要展示的会话！可自行修改逻辑
                val each = conversationProvider.dataSource.listIterator()
                while (each.hasNext()) {
                    val conversation = each.next()
                    if ("sys_system" == conversation.id || "sys_repastVerify" == conversation.id || conversation.id.startsWith("AVCR")) {
                        each.remove()
                    }
                }
                // The check runs after filtering. If the SDK returned only hidden conversations,
                // the empty state is shown, and the adapter keeps whatever provider it had before.
                if (conversationProvider.dataSource.size > 0) {
                    mConversationList.visibility = View.VISIBLE
                    mNoConversationLayout.visibility = View.INVISIBLE
                    //将数据填充到adapter
                    adapter.setDataProvider(conversationProvider)
                } else {
                    // INVISIBLE hides the view but keeps its layout space, so the list and the
                    // empty text swap places without a relayout.
                    mConversationList.visibility = View.INVISIBLE
                    mNoConversationLayout.visibility = View.VISIBLE
                }
            }

            override fun onError(module: String, errCode: Int, errMsg: String) {
                ToastUtil.toastLongMessage("加载消息失败")
            }
        }
        ConversationManagerKit.getInstance().loadConversation(iUIKitCallBack)
    }

    /**
     * 开始聊天
     */
    private fun startChatActivity(conversation: ConversationInfo) {
        val chatInfo = ChatInfo()
        // The group flag selects the conversation type, which is Group or C2C, that the chat
        // screen is opened with.
        val type = if (conversation.isGroup) TIMConversationType.Group else TIMConversationType.C2C
        chatInfo.type = type
        chatInfo.id = conversation.id
        chatInfo.chatName = conversation.title
        startActivity(ChatActivity.newIntent(context!!, chatInfo, "", false))
        // The opened conversation's id is saved under "IMORDERID" in shared preferences after the
        // chat activity is started.
        SharedPreferencesUtil.put(context!!, "IMORDERID", conversation.id)
    }

    private fun markRead(mTargetId: String) {
        // This always looks the conversation up as C2C. Its result is only logged, so a failure
        // does not stop the navigation that follows it in onItemClick.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, mTargetId).setReadMessage(null, object : TIMCallBack {
            override fun onError(code: Int, desc: String?) {
                LogUtil.e("=======markRead==========onError==$code==$desc")
            }

            override fun onSuccess() {
                LogUtil.e("=======markRead==========onSuccess==")
            }
        })
    }


    //刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealNewMainTabFragmentEvent(event: com.galdeza.module.im.event.EditRemarkSuccessEvent) {
        // Every EditRemarkSuccessEvent triggers a full reload on the main thread.
        loadConversation()
    }

    private val mIMEventListener = object : IMEventListener() {
        // The changed conversations passed in are used only for logging. The whole list is
        // reloaded from the manager instead of being merged.
        override fun onRefreshConversation(conversations: MutableList<TIMConversation>) {
            super.onRefreshConversation(conversations)
            LogUtil.e("onRefreshConversation=" + conversations.size)
            loadConversation()
        }
    }
}
