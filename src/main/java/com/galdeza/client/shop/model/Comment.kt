package com.galdeza.client.shop.model

// 位置 com.galdeza.client.shop.model.Comment
data class Comment(
    var addtime: String?,
    var content: String?,
    var id: String?,
    var uid: String?,
    var upper: String?)
