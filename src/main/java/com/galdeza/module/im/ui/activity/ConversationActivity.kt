/*
 * Shows one chat conversation, identified by a conversation type and a peer id that newIntent
 * passes as intent extras. One listener, registered with the IM manager in initListener, filters
 * incoming messages down to this peer and type, wraps them as TIMMessageInfo and appends them to
 * the adapter. onDestroy unregisters that listener. The send button builds a message with one text
 * element and sends it through the conversation, and the callback only logs the outcome.
 */
package com.galdeza.module.im.ui.activity

import android.content.Context
import android.content.Intent
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.im.R
import com.galdeza.module.im.model.TIMMessageInfo
import com.galdeza.module.im.ui.adapter.MessageAdapter
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMValueCallBack
import kotlinx.android.synthetic.main.activity_conversation.*

/**
 * 会话页面
 */
class ConversationActivity : MyBaseActivity() {

    companion object {
        //参数
        private const val PARAM_TYPE = "type"
        private const val PARAM_CONVERSATION_ID = "conversationId"

        /**
         * The type is stored as a Serializable extra so that mType can cast it back. Both keys
         * must match the ones the lazy properties read.
         */
        fun newIntent(context: Context, type: TIMConversationType, conversationId: String): Intent {
            val intent = Intent(context, ConversationActivity::class.java)
            intent.putExtra(PARAM_TYPE, type)
            intent.putExtra(PARAM_CONVERSATION_ID, conversationId)
            return intent
        }
    }

    // The property is lazy, so the intent is read on first use. The non-null cast throws if the
    // type extra is missing.
    private val mType by lazy {
        intent.getSerializableExtra(PARAM_TYPE) as TIMConversationType
    }
    private val mConversationId by lazy { intent.getStringExtra(PARAM_CONVERSATION_ID) }
    private val mMessageAdapter = MessageAdapter(null)
    private val mMessageListener = TIMMessageListener { msgList ->
        LogUtil.e("onNewMessages $msgList")
        // Messages for any other peer or conversation type are dropped. For example, a message
        // with a matching peer but a different type is skipped. A null list appends an empty list.
        mMessageAdapter.addData(msgList?.filter { it.conversation?.peer == mConversationId && it.conversation?.type == mType }?.map { TIMMessageInfo(it) } ?: ArrayList())
        return@TIMMessageListener true
    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_conversation)
    }

    override fun initView() {
        mMessageListRv.adapter = mMessageAdapter
    }

    override fun initListener() {
        //添加消息监听器，收到新消息时，通过此监听器回调
        TIMManager.getInstance().addMessageListener(mMessageListener)
        //发送文本消息
        mInputContentSendBtn.setOnClickListener { sendTextMessage(mType, mConversationId!!, mInputContentEt.text.toString()) }
    }

    override fun onDestroy() {
        // The listener is removed before super so that it stops appending to this adapter once the
        // page is gone.
        TIMManager.getInstance().removeMessageListener(mMessageListener)
        super.onDestroy()
    }

    override fun processingLogic() {

    }

    /**
     * 发送文本消息
     *
     * @param message 要发送的消息
     */
    private fun sendTextMessage(type: TIMConversationType, conversationId: String, message: String) {
        //获取此会话
        val conversation = TIMManager.getInstance().getConversation(type, conversationId)
        //构造一条消息
        val msg = TIMMessage()

        //添加文本内容
        val elem = TIMTextElem()
        elem.text = message
        msg.addElement(elem)

        //发送消息
        conversation.sendMessage(msg, object : TIMValueCallBack<TIMMessage> {//发送消息回调
            override fun onError(code: Int, desc: String) {//发送消息失败
                //错误码code和错误描述desc，可用于定位请求失败原因
                LogUtil.e("send message failed. code: $code errmsg: $desc")
            }

            override fun onSuccess(msg: TIMMessage) {//发送消息成功
                LogUtil.e("SendMsg ok")
            }
        })

    }
}
