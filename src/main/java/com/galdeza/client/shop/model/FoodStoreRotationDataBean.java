/*
 * Wraps a list of SimgDataBean items that make up a carousel image list response.
 */
package com.galdeza.client.shop.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：轮播图列表返回的数据bean
 */
public class FoodStoreRotationDataBean {
    /**
     * Starts as an empty list, but setList can replace it with null.
     */
    private List<SimgDataBean> list = new ArrayList<>();

    public List<SimgDataBean> getList() {
        return list;
    }

    public void setList(List<SimgDataBean> list) {
        this.list = list;
    }
}
