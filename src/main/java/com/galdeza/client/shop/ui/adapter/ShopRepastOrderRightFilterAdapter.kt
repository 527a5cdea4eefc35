/*
 * Builds the right column of the order filter, where the selected option gets teal text and a
 * checked circle icon.
 */
package com.galdeza.client.shop.ui.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.OrderStateDataBean
import com.galdeza.client.shop.utils.TextViewUtils
import com.galdeza.module.base.ui.adapter.BaseAdapter

class ShopRepastOrderRightFilterAdapter(
        layoutResId: Int,
        data: MutableList<OrderStateDataBean.ListBean.DataBean>?)
    : BaseAdapter<OrderStateDataBean.ListBean.DataBean>(layoutResId, data) {
    /**
     * Defaults to the first row. Assigning it does not redraw, so the caller refreshes the list.
     */
    var selectPosition: Int = 0
    override fun convert(holder: BaseViewHolder, position: Int, item: OrderStateDataBean.ListBean.DataBean) {
        val textView = holder.itemView.findViewById<TextView>(R.id.mRightTitleTextView)
        // Selected text is #28C1C6; the others are #3C3C3C.
        textView.setTextColor(Color.parseColor(if (position == selectPosition)
            "#28C1C6" else "#3C3C3C"))
        // Every row receives a drawable: the checked circle when selected, otherwise the white
        // rectangle shape. Rebinding a recycled view therefore always replaces the previous icon.
        TextViewUtils.setImageResources(mContext,
                if (this.selectPosition == position) R.mipmap.ic_circle_checked
                else R.drawable.shape_rectangle_sale_number_edit_white_bg, 5, textView)
        textView.text = item.title
    }

}
