/*
 * Holds one chat message for display: the SDK message, its sender, whether it is the user's own,
 * its time, a type code and a send status. New instances start with status MSG_STATUS_NORMAL (0,
 * no send state) and type 0, which equals MSG_TYPE_TEXT.
 */
package com.galdeza.module.im.model

import com.tencent.imsdk.TIMMessage

class MessageItemInfo{
    //消息TIMMessage
    var timMessage: TIMMessage? = null

    //消息发送者
    var fromUser: String? = null

    //消息状态
    var status = MSG_STATUS_NORMAL

    //是否自己的消息
    var isSelf: Boolean = false

    //消息时间
    var msgTime: Long = 0

    //消息类型
    var msgType: Int = 0


    companion object {
        //文本消息
        const val MSG_TYPE_TEXT = 0x00

        //图片消息
        const val MSG_TYPE_IMAGE = 0x20

        //语音消息
        const val MSG_TYPE_AUDIO = 0x30

        //消息发送中
        const val MSG_STATUS_SENDING = 1

        //消息发送成功
        const val MSG_STATUS_SEND_SUCCESS = 2

        //消息发送失败
        const val MSG_STATUS_SEND_FAIL = 3

        //普通消息无发送状态
        const val MSG_STATUS_NORMAL = 0
    }
}
