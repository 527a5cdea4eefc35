/*
 * Top-level group with an id, a title and a child list of ShopGroupChildData, each with plain
 * getters and setters. child starts null rather than empty.
 */
package com.galdeza.client.shop.model;

import java.util.ArrayList;

/**
 * 店铺商品分组
 */
public class ShopGroupData {
    private String id;
    private String title;
    private ArrayList<ShopGroupChildData> child;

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

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this bean.
     */
    public ArrayList<ShopGroupChildData> getChild() {
        return child;
    }

    /**
     * Stores the given list as is; later changes to that list show through getChild.
     */
    public void setChild(ArrayList<ShopGroupChildData> child) {
        this.child = child;
    }
}
