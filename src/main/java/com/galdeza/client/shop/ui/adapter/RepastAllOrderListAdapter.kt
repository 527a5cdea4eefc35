/*
 * Binds one row of an order summary list for each ListBean. Each bind resets five text colours to
 * a fixed dark grey and shows the right arrow. It then fills the first column with either a group
 * name or a date, and the other four columns with order and settlement totals. jumpSource is the
 * only state the adapter keeps and it is read on every bind, so changing it only affects rows
 * bound after the change.
 */
package com.galdeza.client.shop.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.ShopRepastMonthFoodsOrderDataBean
import com.galdeza.module.base.ui.adapter.BaseAdapter

class RepastAllOrderListAdapter(
    var jumpSource: Int, // 2 shows the group name instead of the date
    layoutResId: Int,
    data: List<ShopRepastMonthFoodsOrderDataBean.ListBean>?
) : BaseAdapter<ShopRepastMonthFoodsOrderDataBean.ListBean>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, position: Int, item: ShopRepastMonthFoodsOrderDataBean.ListBean) {
        // Colour and arrow visibility are set on every bind so that a reused row view never keeps
        // what an earlier binding left on it.
        holder.itemView.findViewById<TextView>(R.id.mDateTextView).setTextColor(Color.parseColor("#FF333333"))
        holder.itemView.findViewById<TextView>(R.id.mOrdersTotalTextView).setTextColor(Color.parseColor("#FF333333"))
        holder.itemView.findViewById<TextView>(R.id.mOrderAmountTextView).setTextColor(Color.parseColor("#FF333333"))
        holder.itemView.findViewById<TextView>(R.id.mSettleTotalTextView).setTextColor(Color.parseColor("#FF333333"))
        holder.itemView.findViewById<TextView>(R.id.mSettleAmountTextView).setTextColor(Color.parseColor("#FF333333"))
        val mRightArrowImageView = holder.itemView.findViewById<ImageView>(R.id.mRightArrowImageView)
        mRightArrowImageView.visibility = View.VISIBLE
        val mDateTextView = holder.itemView.findViewById<TextView>(R.id.mDateTextView)
        // Only a jumpSource of exactly 2 picks group_name; any other value, such as 0 or 1, shows
        // date.
        mDateTextView.text = if (jumpSource == 2) item.group_name else item.date
        val mOrdersTotalTextView = holder.itemView.findViewById<TextView>(R.id.mOrdersTotalTextView)
        mOrdersTotalTextView.text = item.total_order
        val mOrderAmountTextView = holder.itemView.findViewById<TextView>(R.id.mOrderAmountTextView)
        // Both amounts get a yen sign prefix, so a total_price of 12.5 shows as ¥12.5.
        mOrderAmountTextView.text = "¥${item.total_price}"
        val mSettleTotalTextView = holder.itemView.findViewById<TextView>(R.id.mSettleTotalTextView)
        mSettleTotalTextView.text = item.total_close_order
        val mSettleAmountTextView = holder.itemView.findViewById<TextView>(R.id.mSettleAmountTextView)
        mSettleAmountTextView.text = "¥${item.total_close_price}"
    }
}
