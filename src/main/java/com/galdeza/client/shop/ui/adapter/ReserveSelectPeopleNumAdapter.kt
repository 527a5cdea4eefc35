/*
 * Shows party-size choices as TextView rows and marks one of them selected by position.
 */
package com.galdeza.client.shop.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.module.base.ui.adapter.BaseAdapter

class ReserveSelectPeopleNumAdapter(layoutResId: Int, data: MutableList<String>?) : BaseAdapter<String>(layoutResId, data) {
    /**
     * Defaults to the first row. The setter does not notify, so the caller refreshes the list.
     */
    private var selectPosition = 0

    fun setSelectPosition(selectPosition: Int) { this.selectPosition = selectPosition }
    override fun convert(holder: BaseViewHolder, position: Int, item: String) {
        (holder.itemView as TextView).apply {
            // Appends the 人 suffix to the raw string, so "4" becomes "4人".
            text = "${item}人"
            isSelected = position == selectPosition
        }
    }
}
