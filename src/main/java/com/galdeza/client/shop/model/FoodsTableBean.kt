/*
 * Groups table booking data: table info, numbers, reserve days, time types, user bookings and a
 * nullable is_book string.
 */
package com.galdeza.client.shop.model

data class FoodsTableBean(var list: MutableList<TableInfoBean>?,
                          var num: List<String>?,
                          var day: List<ReserveDay>?,
                          var type: List<TimeTypeBean>?,
                          var user_book_table: List<UserBookTable>?,
                          var is_book: String?)
