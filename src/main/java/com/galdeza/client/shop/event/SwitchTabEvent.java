/*
 * Holds one tab type string, fixed in the constructor and returned as is.
 */
package com.galdeza.client.shop.event;

/**
 * 切换点餐的销售方式 tab，type 为 ShopToOrderFragment 的类型
 */
public class SwitchTabEvent {
    private String type;

    public SwitchTabEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
