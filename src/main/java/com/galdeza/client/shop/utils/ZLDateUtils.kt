/*
 * Restarts TimeUtils: the old timer is stopped through onDestroy before interval starts a new one.
 */
package com.galdeza.client.shop.utils

/**
 * 订单列表用的服务器时间
 */
object ZLDateUtils {

    /** 重新向服务器取当前时间，并停掉之前的计时 */
    @JvmStatic
    fun initCurrentTime() {
        TimeUtils.onDestroy()
        TimeUtils.interval()
    }
}
