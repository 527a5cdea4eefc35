/*
 * Binds meal-time options into single TextView rows, each showing a title line above a smaller
 * description line, and marks one row as selected.
 */
package com.galdeza.client.shop.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.model.TimeTypeBean
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.zrq.spanbuilder.Spans

class ReserveSelectMealTimeAdapter(layoutResId: Int, data: MutableList<TimeTypeBean>?) :
    BaseAdapter<TimeTypeBean>(layoutResId, data) {
    /**
     * Starts at the first row. setSelectPosition only stores the index, so the caller must refresh
     * the list before the highlight moves.
     */
    private var selectPosition = 0

    fun setSelectPosition(selectPosition: Int) { this.selectPosition = selectPosition }
    override fun convert(holder: BaseViewHolder, position: Int, item: TimeTypeBean) {
        (holder.itemView as TextView).apply {
            // A null title or desc shows as "- -". The trailing newline puts the desc, at size 9,
            // on its own second line.
            text = Spans.builder()
                .text((item.title ?: "- -") + '\n')
                .text(item.desc ?: "- -").size(9)
                .build()
            isSelected = position == selectPosition
        }
    }
}
