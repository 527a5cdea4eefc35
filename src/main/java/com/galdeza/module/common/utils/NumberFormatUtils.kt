/*
 * Converts nullable strings to numbers without throwing. Each type has two overloads built on
 * Kotlin's toXxxOrNull. Null, malformed or out-of-range text yields 0 in one overload and the
 * caller's default in the other.
 */
package com.galdeza.module.common.utils

object NumberFormatUtils {

    private val TAG = NumberFormatUtils::class.java.simpleName

    /**
     * 转Int类型，转换失败为为：0
     */
    @JvmStatic
    fun toInt(value: String?): Int {
        // "12" gives 12, while "12.5", "abc" and null all give 0.
        return value?.toIntOrNull()?:0
    }

    /**
     * 转Int类型，转换失败为：默认值
     * @param defaultValue 默认值
     */
    @JvmStatic
    fun toInt(value: String?, defaultValue: Int): Int {
        // The default is used only when parsing fails, so the input "0" still returns 0.
        return value?.toIntOrNull()?:defaultValue
    }

    /**
     * 转Double类型，转换失败为为：0
     */
    @JvmStatic
    fun toDouble(value: String?): Double {
        return value?.toDoubleOrNull()?:0.0
    }

    /**
     * 转Double类型，转换失败为：默认值
     * @param defaultValue 默认值
     */
    @JvmStatic
    fun toDouble(value: String?, defaultValue: Double): Double {
        return value?.toDoubleOrNull()?:defaultValue
    }

    /**
     * 转Long类型，转换失败为为：0
     */
    @JvmStatic
    fun toLong(value: String?): Long {
        // "99999999999" overflows Int but fits in a Long, so it parses here.
        return value?.toLongOrNull()?:0
    }

    /**
     * 转Long类型，转换失败为：默认值
     * @param defaultValue 默认值
     */
    @JvmStatic
    fun toLong(value: String?, defaultValue: Long): Long {
        return value?.toLongOrNull()?:defaultValue
    }

    /**
     * 转Float类型，转换失败为为：0
     */
    @JvmStatic
    fun toFloat(value: String?): Float {
        return value?.toFloatOrNull()?:0.0f
    }

    /**
     * 转Float类型，转换失败为：默认值
     * @param defaultValue 默认值
     */
    @JvmStatic
    fun toFloat(value: String?, defaultValue: Float): Float {
        return value?.toFloatOrNull()?:defaultValue
    }

    /**
     * 转Byte类型，转换失败为为：0
     */
    @JvmStatic
    fun toByte(value: String?): Byte {
        // Byte covers -128..127, so "200" gives 0.
        return value?.toByteOrNull()?:0
    }

    /**
     * 转Byte类型，转换失败为：默认值
     * @param defaultValue 默认值
     */
    @JvmStatic
    fun toByte(value: String?, defaultValue: Byte): Byte {
        return value?.toByteOrNull()?:defaultValue
    }

    /**
     * 转Short类型，转换失败为为：0
     */
    @JvmStatic
    fun toShort(value: String?): Short {
        // Short covers -32768..32767, so "40000" gives 0.
        return value?.toShortOrNull()?:0
    }

    /**
     * 转Short类型，转换失败为：默认值
     * @param defaultValue 默认值
     */
    @JvmStatic
    fun toShort(value: String?, defaultValue: Short): Short {
        // Out-of-range text such as "40000" returns defaultValue.
        return value?.toShortOrNull()?:defaultValue
    }
}
