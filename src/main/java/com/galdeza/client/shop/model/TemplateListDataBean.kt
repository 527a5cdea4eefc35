/*
 * Groups templates under one store id and title; the list starts empty.
 */
package com.galdeza.client.shop.model

/**
 * 按门店分组的模板
 */
class TemplateListDataBean {
    var title: String? = null
    var store_id: String = ""
    var list: List<StoreTemplateListDataBean> = ArrayList()
}
