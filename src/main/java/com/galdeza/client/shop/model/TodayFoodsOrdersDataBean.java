/*
 * Carries a closeNum string alongside a list of ValidateOrderDataBean entries, forming one
 * response about today's food orders.
 */
package com.galdeza.client.shop.model;

import java.util.ArrayList;

public class TodayFoodsOrdersDataBean {
    private String closeNum;
    /**
     * Defaults to an empty ArrayList so reading it before any set is never null, though setList
     * may still store null.
     */
    private ArrayList<ValidateOrderDataBean> list = new ArrayList<>();

    public String getCloseNum() {
        return closeNum;
    }

    public void setCloseNum(String closeNum) {
        this.closeNum = closeNum;
    }

    public ArrayList<ValidateOrderDataBean> getList() {
        return list;
    }

    public void setList(ArrayList<ValidateOrderDataBean> list) {
        this.list = list;
    }
}
