/*
 * Converts between epoch milliseconds and text with a new SimpleDateFormat on each call, using the
 * default locale and time zone. The fixed-pattern getters all go through
 * getSimpleDateFormatFormat.
 */
package com.galdeza.module.base.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    @JvmStatic
    fun getSimpleDateFormatFormat(millis: Long, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
    }

    /**
     * A date that does not match the pattern gives 0.
     */
    @JvmStatic
    @JvmOverloads
    fun getTimeInMillis(date: String, pattern: String = "yyyy-MM-dd"): Long {
        return try {
            // Text that cannot be parsed from its start, such as "abc" with the default pattern,
            // throws ParseException and gives 0, and a null result from parse also gives 0.
            SimpleDateFormat(pattern, Locale.getDefault()).parse(date)?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
    }

    @JvmStatic
    fun getYearMonthDay(millis: Long, pattern: String): String = getSimpleDateFormatFormat(millis, pattern)

    @JvmStatic
    fun getYearMonthDayHourMinute(millis: Long): String = getSimpleDateFormatFormat(millis, "yyyy-MM-dd HH:mm")

    @JvmStatic
    fun getYearMonthDayHourMinuteSeconds(millis: Long): String = getSimpleDateFormatFormat(millis, "yyyy-MM-dd HH:mm:ss")
}
