/*
 * Fans list, nullable. Each entry holds uid, faceUrl and nickName as nullable strings.
 */
package com.galdeza.client.shop.model

/**
 * 粉丝列表
 */
class FansListDataBean {
    var list: MutableList<FansBean>? = null

    class FansBean {
        var uid: String? = null
        var faceUrl: String? = null
        var nickName: String? = null
    }
}
