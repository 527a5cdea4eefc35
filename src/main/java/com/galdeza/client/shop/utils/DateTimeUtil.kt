/*
 * Formats millisecond times with SimpleDateFormat in the default locale and time zone, and builds
 * the first and last day strings of a month.
 */
package com.galdeza.client.shop.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 日期时间格式化(毫秒)
 */
object DateTimeUtil {

    @JvmStatic
    fun formatDateTime(time: Long, pattern: String): String =
            SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

    @JvmStatic
    fun gainCurrentDate(): Date = Date()

    @JvmStatic
    fun getYear(time: Long): String = formatDateTime(time, "yyyy")

    @JvmStatic
    fun getMonth(time: Long): String = formatDateTime(time, "MM")

    /** 该月第一天 yyyy-MM-dd */
    @JvmStatic
    fun getSupportBeginDayofMonth(year: Int, month: Int): String {
        val calendar = Calendar.getInstance()
        // Clearing drops the current time of day, so the result is midnight of that day.
        calendar.clear()
        // Calendar months start at 0, so month is taken as 1 to 12.
        calendar.set(year, month - 1, 1)
        return formatDateTime(calendar.timeInMillis, "yyyy-MM-dd")
    }

    /** 该月最后一天 yyyy-MM-dd */
    @JvmStatic
    fun getSupportEndDayofMonth(year: Int, month: Int): String {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month - 1, 1)
        // getActualMaximum follows the month and year, giving 29 for month 2 of a leap year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        return formatDateTime(calendar.timeInMillis, "yyyy-MM-dd")
    }
}
