/*
 * Pairs a store name with its template list, which starts empty.
 */
package com.galdeza.client.shop.model

/**
 * 门店的模板列表
 */
class StoreTemplateDataBean {
    var list: List<StoreTemplateListDataBean> = ArrayList()
    var storeName: String? = null
}
