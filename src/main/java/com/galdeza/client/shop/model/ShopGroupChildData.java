/*
 * Second-level group kept as a plain id and title pair with getters and setters. Both fields start
 * null.
 */
package com.galdeza.client.shop.model;

/**
 * 店铺商品二级分组
 */
public class ShopGroupChildData {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
