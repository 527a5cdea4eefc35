/*
 * Holds the time as a nullable string; callers must parse it themselves.
 */
package com.galdeza.client.shop.model

/**
 * 服务器当前时间(秒)
 */
class CurrentTimeDataBean {
    var time: String? = null
}
