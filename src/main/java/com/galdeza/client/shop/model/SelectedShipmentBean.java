/*
 * Plain id and num pair with getters and setters. Unlike SelectShipmentBean it sends no change
 * notifications, and num stays a string.
 */
package com.galdeza.client.shop.model;

/**
 * 发货提交的一行：订单商品 id 与发货数量
 */
public class SelectedShipmentBean {
    private String id;
    private String num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
