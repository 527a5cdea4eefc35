/*
 * Serializable data class for one goods record; category_id, groupid, id, simg and state are
 * non-null, so they must be supplied at construction.
 */
package com.galdeza.client.shop.model

import java.io.Serializable

data class RelevanceGoodsDataBean
(var ads: String?,
 var category_id: String,
 var count: String?,
 var groupid: String,
 var id: String,
 var price: String?,
 var shopid: String?,
 var simg: String,
 var state: String,
 var title: String?) : Serializable
