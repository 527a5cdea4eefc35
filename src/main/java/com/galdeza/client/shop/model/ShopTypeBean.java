/*
 * Pairs an image string with an ord string for one shop type; both start null and are stored
 * exactly as given.
 */
package com.galdeza.client.shop.model;

public class ShopTypeBean {
    private String img;
    private String ord;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getOrd() {
        return ord;
    }

    public void setOrd(String ord) {
        this.ord = ord;
    }
}
