package com.galdeza.client.shop.model

// 位置 com.galdeza.client.shop.model.CategoryTitleDataBean
data class CategoryTitleDataBean(var id: String, var title: String?)
