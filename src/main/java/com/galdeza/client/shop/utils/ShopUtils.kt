/*
 * Formats a millisecond time as a weekday name, and a count of seconds as a clock-style duration.
 */
package com.galdeza.client.shop.utils

import java.util.Calendar

/**
 * 订单时间的显示
 */
object ShopUtils {

    private val WEEK_DAYS = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    /** 毫秒 → "周一" */
    @JvmStatic
    fun getDayOfWeek(time: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, hence the minus one.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }

    /** 秒 → "HH:mm:ss"，负数按 0 */
    @JvmStatic
    fun getHoursMinutesSeconds(seconds: Long): String {
        val s = if (seconds < 0) 0 else seconds
        // 3725 gives 01:02:05; hours above 99 print in full.
        return String.format("%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
    }
}
