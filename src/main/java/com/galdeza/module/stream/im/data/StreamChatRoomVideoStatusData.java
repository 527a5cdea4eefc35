/*
 * Holds a chat room's video status string, carried inside StreamCustomBaseMessageData.
 */
package com.galdeza.module.stream.im.data;

public class StreamChatRoomVideoStatusData {
    private String videoStatus;  // 视频直播状态

    public String getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }

}
