/*
 * Builds an outgoing text message item around a new SDK message and marks it as sent by the user
 * who is currently logged in.
 */
package com.galdeza.module.im.utils

import com.galdeza.module.im.model.MessageItemInfo
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem

/**
 * 消息项数据构建工具类
 */
object MessageItemInfoUtil {

    /**
     * 根据文本消息构建消息项实体类
     *
     * @param message 消息文本内容
     * @return MessageItemInfo
     */
    fun buildTextMessage(message: String?): MessageItemInfo {
        val messageItemInfo = MessageItemInfo()
        // 消息对象(message)
        val timMessage = TIMMessage()
        // 消息元素(elem); 文本消息为TIMTextElem
        val textElem = TIMTextElem()
        textElem.text = message
        // 文本消息消息元素并加入消息
        timMessage.addElement(textElem)

        // Time is stored in whole seconds, so 12345678 ms becomes 12345.
        messageItemInfo.msgTime = System.currentTimeMillis() / 1000
        messageItemInfo.isSelf = true
        messageItemInfo.timMessage = timMessage
        // The sender is whoever the SDK reports as logged in at the moment of the call.
        messageItemInfo.fromUser = TIMManager.getInstance().loginUser
        messageItemInfo.msgType = 0
        return messageItemInfo
    }
}
