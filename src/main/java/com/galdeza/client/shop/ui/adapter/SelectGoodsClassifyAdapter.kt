/*
 * Shows goods categories as title rows and colours the selected one differently. The selection can
 * be set silently or set together with a redraw of the affected rows.
 */
package com.galdeza.client.shop.ui.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.SelectGoodsClassify
import com.galdeza.module.base.ui.adapter.BaseAdapter

class SelectGoodsClassifyAdapter(layoutResId: Int, data: MutableList<SelectGoodsClassify>?) :
    BaseAdapter<SelectGoodsClassify>(layoutResId, data) {
    /**
     * -1 means no row is selected, so every row starts grey.
     */
    private var selectedPosition = -1
    public override fun convert(holder: BaseViewHolder, position: Int, item: SelectGoodsClassify) {
        val titleTextView = holder.getView<TextView>(R.id.mAddressTitleTv)
        titleTextView.text = item.title
        // The selected row is tinted #FF725C and all other rows #666666.
        titleTextView.setTextColor(
            Color.parseColor(
                if (position == selectedPosition) "#FF725C" else
                    "#666666"
            )
        )
    }

    fun getSelectedPosition() = selectedPosition

    /**
     * Stores the index without notifying; a later refresh is needed before it shows.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    /**
     * Notifies the previous row and then the new row, so only those two rebind. For example,
     * moving from 1 to 3 redraws row 1 grey and row 3 tinted.
     */
    fun setSelectedPositionAndNotify(selectedPosition: Int) {
        val tempPosition = this.selectedPosition
        this.selectedPosition = selectedPosition
        notifyItemChanged(tempPosition)
        notifyItemChanged(selectedPosition)
    }
}
