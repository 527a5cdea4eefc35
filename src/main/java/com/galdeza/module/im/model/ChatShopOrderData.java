/*
 * A plain data holder for an order card in a chat: order id, title, count, cover image and
 * creation time, all as Strings with getters and setters.
 */
package com.galdeza.module.im.model;

/**
 * Order card sent in a chat (custom message 11006); createTime in seconds.
 */
public class ChatShopOrderData {
    private String orderId;
    private String title;
    /**
     * The count is a String, not a number; parse it before doing arithmetic.
     */
    private String count;
    private String coverUrl;
    /**
     * Text holding seconds; multiply by 1000 after parsing before using it as Java milliseconds.
     */
    private String createTime;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
