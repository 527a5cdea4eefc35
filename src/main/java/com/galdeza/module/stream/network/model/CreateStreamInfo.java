/*
 * Holds the payload returned by StreamCmsService.createActivity. It carries the new activity id,
 * chat room id and count, shop id, icon and name, the two live notices, fan count and stream
 * position. Every field is a String with a plain getter and setter, so numeric values such as
 * fansNum and chatRoomNum arrive unparsed. Callers must convert them and handle null or
 * non-numeric text themselves.
 */
package com.galdeza.module.stream.network.model;

public class CreateStreamInfo {

    private String spLiveNotice;
    /**
     * Identifier of the activity created by the request.
     */
    private String activityId;
    private String appLiveNotice;
    /**
     * Chat room linked to the new activity; chatRoomNum below is kept as text as well.
     */
    private String chatRoomId;
    private String spId;
    private String spIcon;
    private String spName;
    private String fansNum;//店铺粉丝数
    private String streamLocation;//直播所在排位
    private String chatRoomNum;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getAppLiveNotice() {
        return appLiveNotice;
    }

    public void setAppLiveNotice(String appLiveNotice) {
        this.appLiveNotice = appLiveNotice;
    }

    public String getSpLiveNotice() {
        return spLiveNotice;
    }

    public void setSpLiveNotice(String spLiveNotice) {
        this.spLiveNotice = spLiveNotice;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }


    public String getSpId() {
        return spId;
    }

    public void setSpId(String spId) {
        this.spId = spId;
    }

    public String getSpIcon() {
        return spIcon;
    }

    public void setSpIcon(String spIcon) {
        this.spIcon = spIcon;
    }

    public String getSpName() {
        return spName;
    }

    public void setSpName(String spName) {
        this.spName = spName;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getStreamLocation() {
        return streamLocation;
    }

    public void setStreamLocation(String streamLocation) {
        this.streamLocation = streamLocation;
    }

    public String getChatRoomNum() {
        return chatRoomNum;
    }

    public void setChatRoomNum(String chatRoomNum) {
        this.chatRoomNum = chatRoomNum;
    }
}
