package com.galdeza.module.stream.network.model;

/**
 * A goods item as a live stream's goods list (JSON text) holds it.
 */
public class LiveGoodsInfo {
    private String id;
    private String title;
    private String img;
    /**
     * The price is kept as the text sent, not a number, so formatting or arithmetic is left to
     * whoever reads it.
     */
    private String price;
    private String ads;
    private String shop_id;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }

    public String getAds() {
        return ads;
    }

    public String getShop_id() {
        return shop_id;
    }
}
