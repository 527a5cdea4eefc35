/*
 * Carries a single int position, fixed at construction and exposed read-only.
 */
package com.galdeza.client.shop.event;

public class ShopOrderListTabRefreshEvent {
    private int position;

    public ShopOrderListTabRefreshEvent(int position){
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

}
