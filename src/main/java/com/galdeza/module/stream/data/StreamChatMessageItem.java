/*
 * Wraps one live chat room message for a list adapter: sender, text and the raw TIMMessage.
 * getType turns the messageType string into the row's view type, so the adapter can pick a layout
 * for each kind.
 */
package com.galdeza.module.stream.data;

import com.galdeza.module.stream.im.data.StreamChatRoomMessageData;
import com.tencent.imsdk.TIMMessage;

/**
 * One row of the live chat room list. Its view type follows the message kind: 4097 message, 4098
 * barrage, 4099 like (not listed), 4100 join, 4101 share, 4102 notice, 4103 silence.
 */
public class StreamChatMessageItem {
    private String avatar;
    private String messageContent;
    /**
     * One of the StreamChatRoomMessageData type strings; any other value, or null, is treated as a
     * plain message.
     */
    private String messageType;
    private String nickName;
    private String userId;
    /**
     * The raw SDK message, kept alongside the fields copied out of it.
     */
    private TIMMessage timMessage;
    /**
     * Set by whoever builds the item; nothing here compares userId with the current user.
     */
    private boolean self;

    /**
     * Checks the kinds one by one in a fixed order and returns the first match. Each check calls
     * equals on the constant, so a null messageType falls through to 4097 without a
     * NullPointerException. For example, TYPE_JOIN gives 4100, while null or an unknown type gives
     * 4097.
     */
    public int getType() {
        if (StreamChatRoomMessageData.TYPE_BARRAGE.equals(messageType)) {
            return 4098;
        } else if (StreamChatRoomMessageData.TYPE_LIKE.equals(messageType)) {
            return 4099;
        } else if (StreamChatRoomMessageData.TYPE_JOIN.equals(messageType)) {
            return 4100;
        } else if (StreamChatRoomMessageData.TYPE_SHARE.equals(messageType)) {
            return 4101;
        } else if (StreamChatRoomMessageData.TYPE_NOTICE.equals(messageType)) {
            return 4102;
        } else if (StreamChatRoomMessageData.TYPE_SILENCE.equals(messageType)) {
            return 4103;
        }
        return 4097;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}
