/*
 * Holds a week's meal template, with day tabs in weekArr and meal rows in detail; both start as
 * empty lists.
 */
package com.galdeza.client.shop.model

/**
 * 一周的餐次模板
 */
class WeekTempDetailDataBean {
    var weekArr: List<WeekArrBean> = ArrayList()
    var isCanAdd: Int = 0
    var detail: List<DetailBean> = ArrayList()

    class WeekArrBean {
        var title: String = ""
        var week: Int = 0
        var state: Int = 0
    }

    class DetailBean {
        var id: String? = null
        var title: String? = null
        var group_name: String? = null
        var times: String? = null
        var eat_time: String? = null
        var totalNum: String? = null
        var food_num: String? = null
        var state: Int = 0
        /**
         * isChecked starts false and can be changed locally for each row.
         */
        var isChecked: Boolean = false
    }
}
