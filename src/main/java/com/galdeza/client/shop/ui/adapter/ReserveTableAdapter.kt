/*
 * Fills each table row with the table's count, its title and the guest range it accepts.
 */
package com.galdeza.client.shop.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.TableInfoBean
import com.galdeza.module.base.ui.adapter.BaseAdapter

class ReserveTableAdapter(layoutResId: Int, data: MutableList<TableInfoBean>?) : BaseAdapter<TableInfoBean>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, position: Int, item: TableInfoBean) {
        // Null count or title shows "- -". A null min or max becomes empty, so min 2 and max 4
        // give "(2～4人)", and both null give "(～人)".
        holder.setText(R.id.mReserveTableNumTv, item.count ?: "- -")
            .setText(R.id.mReserveTableTitleTv, item.title ?: "- -")
            .setText(R.id.mReserveTableIntervalTv, "(${item.min ?: ""}～${item.max ?: ""}人)")
    }
}
