/*
 * Holds a dynamic's id and new state, both fixed in the constructor and read only through getters.
 */
package com.galdeza.client.shop.event;

/**
 * 动态的显示状态改变：id 为动态 id，state 为新的状态
 */
public class DarenDynamicBeanEvent {
    private String id;
    private String state;

    public DarenDynamicBeanEvent(String id, String state) {
        this.id = id;
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }
}
