/*
 * Balance records: nullable defray and income strings, plus an entry list that is never null.
 */
package com.galdeza.aegis.model

class BalanceDetailsInfo {
    var defray: String? = null
    var income: String? = null
    var list: List<BalanceDetailsItemBean> = ArrayList()
}
