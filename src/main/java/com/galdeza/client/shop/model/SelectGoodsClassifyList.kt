/*
 * Wraps a nullable list of SelectGoodsClassify entries; a null list and an empty list are separate
 * states.
 */
package com.galdeza.client.shop.model

data class SelectGoodsClassifyList(var list: List<SelectGoodsClassify>?)
