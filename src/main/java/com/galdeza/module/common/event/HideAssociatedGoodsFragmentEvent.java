/*
 * Holds no fields, so its type alone tells receivers what happened.
 */
package com.galdeza.module.common.event;

public class HideAssociatedGoodsFragmentEvent {
    public HideAssociatedGoodsFragmentEvent() {
    }
}
