package com.galdeza.module.common.utils

import java.util.Calendar

object TimeUtils {

    private val DAYS = arrayOf("日", "一", "二", "三", "四", "五", "六")

    /**
     * Day of the week of the time, as it follows "星期": 日, 一 ... 六.
     */
    @JvmStatic
    fun getDayOfWeek(millis: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes DAYS. Uses the device
        // time zone.
        return DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }
}
