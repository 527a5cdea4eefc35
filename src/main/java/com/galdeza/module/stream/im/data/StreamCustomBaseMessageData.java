/*
 * Holds one custom IM message payload as Gson maps it from JSON in StreamMessageUtil: an online
 * count, a video status and an alert text, each left null when the JSON lacks it.
 */
package com.galdeza.module.stream.im.data;

public class StreamCustomBaseMessageData extends StreamImCustomBaseMessageData {
    private StreamChatRoomOnlineCountData chatRoomOnlineCountData;  // 在线人数
    private StreamChatRoomVideoStatusData chatRoomVideoStatusData;  // 视频状态切换
    private String alertMsg;  // IM内容通知

    public StreamChatRoomOnlineCountData getChatRoomOnlineCountData() {
        return chatRoomOnlineCountData;
    }

    public void setChatRoomOnlineCountData(StreamChatRoomOnlineCountData chatRoomOnlineCountData) {
        this.chatRoomOnlineCountData = chatRoomOnlineCountData;
    }

    public StreamChatRoomVideoStatusData getChatRoomVideoStatusData() {
        return chatRoomVideoStatusData;
    }

    public void setChatRoomVideoStatusData(StreamChatRoomVideoStatusData chatRoomVideoStatusData) {
        this.chatRoomVideoStatusData = chatRoomVideoStatusData;
    }

    public String getAlertMsg() {
        return alertMsg;
    }

    public void setAlertMsg(String alertMsg) {
        this.alertMsg = alertMsg;
    }


}
