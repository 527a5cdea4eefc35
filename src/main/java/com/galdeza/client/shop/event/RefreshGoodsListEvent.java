/*
 * Empty marker type with no fields; only its class carries meaning.
 */
package com.galdeza.client.shop.event;

public class RefreshGoodsListEvent {
}
