/*
 * Builds the left column of the order filter, showing state titles with the selected one in a
 * white background and dark text.
 */
package com.galdeza.client.shop.ui.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.OrderStateDataBean
import com.galdeza.module.base.ui.adapter.BaseAdapter

class ShopRepastOrderLeftFilterAdapter(
        layoutResId: Int,
        data: MutableList<OrderStateDataBean.ListBean>?
) : BaseAdapter<OrderStateDataBean.ListBean>(layoutResId, data) {
    /**
     * Public and defaulting to the first row. Setting it does not notify, so the list must be
     * refreshed.
     */
    var selectPosition: Int = 0
    override fun convert(holder: BaseViewHolder, position: Int, item: OrderStateDataBean.ListBean) {
        val textView = holder.itemView.findViewById<TextView>(R.id.mLeftTitleTextView)
        // The selected row gets white with #ff3c3c3c text; the others get #F9F9F9 with #999999
        // text.
        textView.setBackgroundColor(Color.parseColor(if (position == selectPosition)
            "#FFFFFFFF" else "#F9F9F9"))
        textView.setTextColor(Color.parseColor(if (position == selectPosition)
            "#ff3c3c3c" else "#999999"))
        textView.text = item.title
    }
}
