/*
 * Refund-handling result fixed at construction: an int state and the order it concerns. The bean
 * reference is kept as passed, so any changes to that order object show through getBean.
 */
package com.galdeza.client.shop.event;

import com.galdeza.client.shop.model.OrderListBean;

/**
 * 退款处理结果：state 1 同意，2 拒绝，bean 为该订单
 */
public class ShopOrderDesActivityEvent {
    private int state;
    private OrderListBean bean;

    public ShopOrderDesActivityEvent(int state, OrderListBean bean) {
        this.state = state;
        this.bean = bean;
    }

    public int getState() {
        return state;
    }

    public OrderListBean getBean() {
        return bean;
    }
}
