/*
 * Holds a chat room's online count as a string, carried inside StreamCustomBaseMessageData.
 */
package com.galdeza.module.stream.im.data;

public class StreamChatRoomOnlineCountData {
    private String onlineCount;  // 在线人数

    public String getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(String onlineCount) {
        this.onlineCount = onlineCount;
    }
}
