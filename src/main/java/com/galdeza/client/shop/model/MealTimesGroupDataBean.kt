/*
 * Meal-time group with an empty-string id. getPickerViewText returns the title, or an empty string
 * when the title is null.
 */
package com.galdeza.client.shop.model

/**
 * 餐次分组
 */
class MealTimesGroupDataBean {
    var id: String = ""
    var title: String? = null

    fun getPickerViewText(): String = title ?: ""
}
