/*
 * Shows shop-type categories as title rows and highlights the selected one by text colour.
 * Selection changes go through a method that redraws the old row and the new row.
 */
package com.galdeza.client.shop.ui.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.CateListData
import com.galdeza.module.base.ui.adapter.BaseAdapter

class SelectShopTypeClassifyAdapter(layoutResId: Int, data: List<CateListData.ListBean>?) :
    BaseAdapter<CateListData.ListBean>(layoutResId, data) {
    /**
     * -1 means nothing is selected. Assigning the property directly skips any redraw.
     */
    var selectedPosition = -1
    public override fun convert(holder: BaseViewHolder, position: Int, item: CateListData.ListBean) {
        val titleTextView = holder.getView<TextView>(R.id.mTypeTitleTv)
        titleTextView.text = item.title
        // Only the row at selectedPosition gets #FF725C; the rest get #666666.
        titleTextView.setTextColor(
            Color.parseColor(
                if (position == selectedPosition) "#FF725C" else
                    "#666666"
            )
        )
    }

    /**
     * Remembers the old index first, so the row that loses the highlight is redrawn as well as the
     * row that gains it.
     */
    fun setSelectedPositionAndNotify(selectedPosition: Int) {
        val tempPosition = this.selectedPosition
        this.selectedPosition = selectedPosition
        notifyItemChanged(tempPosition)
        notifyItemChanged(selectedPosition)
    }
}
