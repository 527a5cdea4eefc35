/*
 * A plain data holder for a goods card in a chat: id, title, price, cover image, shop name and
 * shop avatar URL. Each is a nullable String with a getter and setter and no checks.
 */
package com.galdeza.module.im.model;

/**
 * Goods card sent in a chat (custom message 11005).
 */
public class ChatShopDetailData {
    private String goodsId;
    private String title;
    /**
     * The price is kept as text, so any formatting or currency sign is whatever the sender put in.
     */
    private String price;
    private String coverUrl;
    private String shopName;
    private String shopFaceUrl;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopFaceUrl() {
        return shopFaceUrl;
    }

    public void setShopFaceUrl(String shopFaceUrl) {
        this.shopFaceUrl = shopFaceUrl;
    }
}
