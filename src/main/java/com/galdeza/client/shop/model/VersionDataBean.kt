/*
 * Holds app update info; every field is a nullable string.
 */
package com.galdeza.client.shop.model

/**
 * 版本信息：state "1" 有更新，"2" 强制更新
 */
class VersionDataBean {
    var state: String? = null
    var url: String? = null
    var title: String? = null
    var desc: String? = null
    var version: String? = null
}
