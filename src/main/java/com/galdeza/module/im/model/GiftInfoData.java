/*
 * Carries the details of a gift message: titles, goods count and image, order id, share end time
 * and two type strings. The constructor sets all of them at once, and setters can change them
 * later.
 */
package com.galdeza.module.im.model;

public class GiftInfoData  {
    private String giftTitle;
    private String goodsTitle;
    private String goodsNum;
    private String goodsSimg;
    private String orderId;
    private String shareEndTime;
    private String toType;
    private String giftType;

    /**
     * This is the only constructor, and it takes all eight values in field order; there is no
     * no-argument form.
     */
    public GiftInfoData(String giftTitle, String goodsTitle, String goodsNum, String goodsSimg, String orderId, String shareEndTime, String toType, String giftType) {
        this.giftTitle = giftTitle;
        this.goodsTitle = goodsTitle;
        this.goodsNum = goodsNum;
        this.goodsSimg = goodsSimg;
        this.orderId = orderId;
        this.shareEndTime = shareEndTime;
        this.toType = toType;
        this.giftType = giftType;
    }

    public String getToType() {
        return toType;
    }

    public void setToType(String toType) {
        this.toType = toType;
    }

    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public String getGiftTitle() {
        return giftTitle;
    }

    public void setGiftTitle(String giftTitle) {
        this.giftTitle = giftTitle;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    /**
     * Appends the unit 件 on every read, so a stored "3" comes back as "3件". Passing that result
     * back to setGoodsNum stores "3件", and the next read then gives "3件件".
     */
    public String getGoodsNum() {
        return goodsNum + "件";
    }

    /**
     * Stores the bare count, without the suffix that getGoodsNum adds.
     */
    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getGoodsSimg() {
        return goodsSimg;
    }

    public void setGoodsSimg(String goodsSimg) {
        this.goodsSimg = goodsSimg;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getShareEndTime() {
        return shareEndTime;
    }

    public void setShareEndTime(String shareEndTime) {
        this.shareEndTime = shareEndTime;
    }
}
