/*
 * Holds one country entry for a multi-type list adapter, and can be stored with Java
 * serialization.
 */
package com.galdeza.aegis.model

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

class CountryListDataBean : MultiItemEntity, Serializable {

    /**
     * The value getItemType returns. It defaults to 1, so the adapter uses the type-1 layout
     * unless a caller changes it.
     */
    var item = 1

    var contryCode: String? = null
    var contryName: String? = null

    override fun getItemType(): Int {
        return item
    }


}
