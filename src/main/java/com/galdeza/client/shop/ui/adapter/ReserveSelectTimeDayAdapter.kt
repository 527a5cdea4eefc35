/*
 * Lists reservation days as TextView rows labelled by title, with one row flagged selected.
 */
package com.galdeza.client.shop.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.model.ReserveDay
import com.galdeza.module.base.ui.adapter.BaseAdapter

class ReserveSelectTimeDayAdapter(layoutResId: Int, data: MutableList<ReserveDay>?) : BaseAdapter<ReserveDay>(layoutResId, data) {
    /**
     * Index of the highlighted day, which starts at 0. Changing it through the setter needs an
     * explicit list refresh before it shows.
     */
    private var selectPosition = 0

    fun setSelectPosition(selectPosition: Int) { this.selectPosition = selectPosition }
    override fun convert(holder: BaseViewHolder, position: Int, item: ReserveDay) {
        (holder.itemView as TextView).apply {
            // A missing title falls back to "- -".
            text = item.title ?: "- -"
            isSelected = position == selectPosition
        }
    }
}
