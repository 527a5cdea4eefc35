/*
 * Plain holder of a running stream's state, with a no-argument constructor and one that sets all
 * eleven fields at once. Nothing here checks or derives values: every getter returns exactly what
 * was last stored.
 */
package com.galdeza.module.stream.data;

/**
 * The stream being broadcast, kept so that the app can offer to resume it: where it is pushed,
 * its shop, activity and chat room, whether it was stopped and when it was saved.
 */
public class StreamStartInfo {
    private String publishUrl;
    private String spId;
    private String spIcon;
    private String spName;
    /**
     * Kept as text; nothing here parses it into a number.
     */
    private String fansNum;
    private String activityId;
    private String chatRoomId;
    private String appLiveNotice;
    private String spLiveNotice;
    private boolean hasStop;
    /**
     * Stored as given; this class never reads the clock itself.
     */
    private long currentTime;

    /**
     * Leaves every string null, hasStop false and currentTime 0.
     */
    public StreamStartInfo() {
    }

    /**
     * Arguments map to fields in declaration order, from publishUrl first to currentTime last.
     * Nine of them are Strings, so swapping two still compiles, and callers must keep to this
     * order.
     */
    public StreamStartInfo(String publishUrl, String spId, String spIcon, String spName, String fansNum, String activityId, String chatRoomId, String appLiveNotice, String spLiveNotice, boolean hasStop, long currentTime) {
        this.publishUrl = publishUrl;
        this.spId = spId;
        this.spIcon = spIcon;
        this.spName = spName;
        this.fansNum = fansNum;
        this.activityId = activityId;
        this.chatRoomId = chatRoomId;
        this.appLiveNotice = appLiveNotice;
        this.spLiveNotice = spLiveNotice;
        this.hasStop = hasStop;
        this.currentTime = currentTime;
    }

    public String getPublishUrl() {
        return publishUrl;
    }

    public void setPublishUrl(String publishUrl) {
        this.publishUrl = publishUrl;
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

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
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

    public boolean isHasStop() {
        return hasStop;
    }

    public void setHasStop(boolean hasStop) {
        this.hasStop = hasStop;
    }

    /**
     * Returns the stamp passed in at construction or through setCurrentTime, unchanged.
     */
    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
