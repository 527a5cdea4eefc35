/*
 * Carries a single int position, fixed at construction and exposed read-only.
 */
package com.galdeza.client.shop.event;

public class ShopOrderListCurrentTabEvent {

    private int position;

    public ShopOrderListCurrentTabEvent(int position){
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
