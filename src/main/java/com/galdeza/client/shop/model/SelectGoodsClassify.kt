/*
 * Pairs a nullable id with a nullable title; equality and hashing use both fields.
 */
package com.galdeza.client.shop.model

data class SelectGoodsClassify(var id: String?,
                               var title: String?)
