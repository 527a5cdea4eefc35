/*
 * Row model for a multi-type list from the com.chad.library adapter. getItemType returns itemType,
 * which the adapter uses to pick each row's layout. The other members are plain getters and
 * setters. Prices and counts are kept as strings, so callers must parse them.
 */
package com.galdeza.client.shop.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 点餐菜品；itemType 0 为分类头，1 为菜品
 */
public class FoodsBean implements MultiItemEntity {
    /**
     * A bean whose setItemType was never called keeps the int default 0, the value for a category
     * header.
     */
    private int itemType;
    private String foods_id;
    private String title;
    private String simg;
    private String ads;
    private String price;
    private String sale_count;
    private String num;
    private String count;
    /**
     * A plain int with default 0; only its setter changes it.
     */
    private int selectedLeftPosition;

    /**
     * The MultiItemEntity contract: multi-type adapters call this for each item to choose its view
     * type.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getFoods_id() {
        return foods_id;
    }

    public void setFoods_id(String foods_id) {
        this.foods_id = foods_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSimg() {
        return simg;
    }

    public void setSimg(String simg) {
        this.simg = simg;
    }

    public String getAds() {
        return ads;
    }

    public void setAds(String ads) {
        this.ads = ads;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSale_count() {
        return sale_count;
    }

    public void setSale_count(String sale_count) {
        this.sale_count = sale_count;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getSelectedLeftPosition() {
        return selectedLeftPosition;
    }

    public void setSelectedLeftPosition(int selectedLeftPosition) {
        this.selectedLeftPosition = selectedLeftPosition;
    }
}
