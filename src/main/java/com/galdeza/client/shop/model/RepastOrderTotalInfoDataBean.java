/*
 * Holds takeout order totals returned to the client: overall count, order count, closed order
 * count, and the order, closed order and refund amounts. Each value is set and read through plain
 * accessors, with no parsing, checks or derived values.
 */
package com.galdeza.client.shop.model;

/**
 *
 *外卖统计
 *
 */
public class RepastOrderTotalInfoDataBean {

    /**
     * Every total is kept as a String, so callers must parse it before doing arithmetic, and a
     * field that was never set stays null.
     */
    private String totalNum;
    private String totalOrderNum;
    private String totalCloseOrderNum;
    private String totalOrderPrice;
    /**
     * Amounts are text too, so no rounding or currency formatting happens here.
     */
    private String totalCloseOrderPrice;
    private String totalRefundPrice;

    public String getTotalRefundPrice() {
        return totalRefundPrice;
    }

    public void setTotalRefundPrice(String totalRefundPrice) {
        this.totalRefundPrice = totalRefundPrice;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getTotalOrderNum() {
        return totalOrderNum;
    }

    public void setTotalOrderNum(String totalOrderNum) {
        this.totalOrderNum = totalOrderNum;
    }

    public String getTotalCloseOrderNum() {
        return totalCloseOrderNum;
    }

    public void setTotalCloseOrderNum(String totalCloseOrderNum) {
        this.totalCloseOrderNum = totalCloseOrderNum;
    }

    public String getTotalOrderPrice() {
        return totalOrderPrice;
    }

    public void setTotalOrderPrice(String totalOrderPrice) {
        this.totalOrderPrice = totalOrderPrice;
    }

    public String getTotalCloseOrderPrice() {
        return totalCloseOrderPrice;
    }

    public void setTotalCloseOrderPrice(String totalCloseOrderPrice) {
        this.totalCloseOrderPrice = totalCloseOrderPrice;
    }
}
