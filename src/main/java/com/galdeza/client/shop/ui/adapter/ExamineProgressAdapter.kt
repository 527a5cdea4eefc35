/*
 * Draws a logistics timeline where each row is one step, showing its station text and time.
 * Whether the connectors and icon appear depends on the row's position in the list.
 */
package com.galdeza.client.shop.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.ExpressListDataBean
import com.galdeza.module.base.ui.adapter.BaseAdapter

class ExamineProgressAdapter(layoutResId: Int, data: List<ExpressListDataBean.DataBean>?) : BaseAdapter<ExpressListDataBean.DataBean>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, position: Int, item: ExpressListDataBean.DataBean) = with(item) {
        // The top connector is hidden only on the first row, and that row alone gets the group
        // icon instead of a circle.
        holder.itemView.findViewById<View>(R.id.mTopViw).visibility = if (position == 0) View.GONE else View.VISIBLE
        holder.itemView.findViewById<ImageView>(R.id.mStateImageView).setImageResource(if (position == 0) R.mipmap.ic_logistics_group else R.drawable.shape_logistics_circle)
        // The bottom connector is hidden only on the last row. With 3 steps, row 0 has no top line
        // and row 2 has no bottom line. A single step hides both.
        holder.itemView.findViewById<View>(R.id.mBottomView).visibility = if (position == data.size - 1) View.GONE else View.VISIBLE
        // The content text is hidden on every row; only the station and time are shown.
        holder.itemView.findViewById<TextView>(R.id.mContentTextView).visibility = View.GONE
        holder.itemView.findViewById<TextView>(R.id.mStateTextView).text = acceptStation
        holder.itemView.findViewById<TextView>(R.id.mTimeTextView).text = acceptTime
    }
}
