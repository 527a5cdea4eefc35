// Stand-in for TUIKit's ConversationInfo (TUIKit for IMSDK 4.x was never published): one row of the conversation list.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationInfo {

    private String id;
    private boolean isGroup;
    private String title;
    private MessageInfo lastMessage;
    private long lastMessageTime;
    private long unRead;
    private List iconUrlList = new ArrayList();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MessageInfo getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MessageInfo lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public long getUnRead() {
        return unRead;
    }

    public void setUnRead(long unRead) {
        this.unRead = unRead;
    }

    public List getIconUrlList() {
        return iconUrlList;
    }

    /** Avatars of the row: drawable resource ids or image URLs. */
    public void setIconUrlList(List iconUrlList) {
        this.iconUrlList = iconUrlList;
    }
}
