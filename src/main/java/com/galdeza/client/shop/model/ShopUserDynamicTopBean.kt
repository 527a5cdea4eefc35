/*
 * Carries profile-page header data as nullable strings, plus an optional group list.
 */
package com.galdeza.client.shop.model

/**
 * 达人主页头部信息；type "8" 为企业
 */
class ShopUserDynamicTopBean {
    var id: String? = null
    var logo: String? = null
    var title: String? = null
    var titles: String? = null
    var upper_count: String? = null
    var fans_count: String? = null
    var uid: String? = null
    var type: String? = null
    var tags: String? = null
    var addtime: String? = null
    var description: String? = null
    var credit_code: String? = null
    var client_url: String? = null
    private var is_fans: String? = null
    val group: MutableList<ShopGroupData>? = null

    /**
     * is_fans is private with no setter, so this function is the only way to read it from outside
     * the class.
     */
    fun is_fans(): String? = is_fans
}
