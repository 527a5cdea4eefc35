/*
 * Pairs a nullable time string with a nullable title; data class equality compares both.
 */
package com.galdeza.client.shop.model

data class ReserveDay(var time: String?,
                      var title: String?)
