/*
 * Turns a millisecond duration into a zero-padded clock string by peeling off whole hours, then
 * minutes, then seconds. getCountTimeByLong always prints hours and appends tenths of a second,
 * while getHourMinuteSecondByLong drops tenths and prints hours only from one hour up.
 */
package com.galdeza.client.shop.utils

/**
 * 时间工具类
 */
object TimeUtil {
    fun getCountTimeByLong(finishTime: Long): String {
        var totalTime = (finishTime / 1000).toInt()//秒
        val hour: Int
        val minute: Int
        var second: Int
        // Tenths of a second: 3723456 ms gives 456 / 100 = 4, a single digit for any non-negative
        // input.
        val groundTime = finishTime % 1000 / 100
        // Each unit takes its quotient and leaves the remainder: 3723 s gives hour 1, then 123 s
        // gives minute 2, leaving second 3.
        if (3600 <= totalTime) {
            hour = totalTime / 3600
            totalTime -= 3600 * hour
        } else
            hour = 0

        if (60 <= totalTime) {
            minute = totalTime / 60
            totalTime -= 60 * minute
        } else
            minute = 0

        // A negative input leaves a negative remainder here, which is clamped to zero seconds.
        if (totalTime >= 0) {
            second = totalTime
        } else
            second = 0

        val stringBuffer = StringBuilder()

        // Only values below 10 get a leading zero, so 100 or more hours print with three digits.
        if (hour < 10) {
            stringBuffer.append("0").append(hour).append(":")
        } else {
            stringBuffer.append(hour).append(":")
        }
        if (minute < 10) {
            stringBuffer.append("0").append(minute).append(":")
        } else {
            stringBuffer.append(minute).append(":")
        }
        if (second < 10) {
            stringBuffer.append("0").append(second).append(":")
        } else {
            stringBuffer.append(second).append(":")
        }
        // With the example above the result is "01:02:03:4".
        if (groundTime < 10) {
            stringBuffer.append(groundTime)
        } else {
            stringBuffer.append(groundTime)
        }
        return stringBuffer.toString()
    }


    fun getHourMinuteSecondByLong(finishTime: Long): String {
        var totalTime = (finishTime / 1000).toInt()//秒
        var hour: Int
        val minute: Int
        val second: Int
        val groundTime = finishTime % 1000 / 100
        if (3600 <= totalTime) {
            hour = totalTime / 3600
            totalTime -= 3600 * hour
        } else
            hour = 0

        if (60 <= totalTime) {
            minute = totalTime / 60
            totalTime -= 60 * minute
        } else
            minute = 0

        if (totalTime >= 0) {
            second = totalTime
        } else
            second = 0

        val stringBuffer = StringBuilder()


        // Hours appear only from 3,600,000 ms up: 125000 ms prints "02:05", while 3723456 ms
        // prints "01:02:03".
        if (finishTime >= 1000 * 60 * 60) {
            if (hour < 10) {
                stringBuffer.append("0").append(hour).append(":")
            } else {
                stringBuffer.append(hour).append(":")
            }
        }
        if (minute < 10) {
            stringBuffer.append("0").append(minute).append(":")
        } else {
            stringBuffer.append(minute).append(":")
        }
        if (second < 10) {
            stringBuffer.append("0").append(second)
        } else {
            stringBuffer.append(second)
        }
        return stringBuffer.toString()
    }
}
