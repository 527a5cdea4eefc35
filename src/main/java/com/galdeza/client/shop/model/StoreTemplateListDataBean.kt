/*
 * Holds one menu template; the getter for is_run keeps the Java name getIs_run.
 */
package com.galdeza.client.shop.model

/**
 * 菜单模板；is_run 1 为使用中
 */
class StoreTemplateListDataBean {
    var id: String? = null
    var title: String = ""
    var desc: String? = null
    @get:JvmName("getIs_run") var is_run: Int = 0
}
