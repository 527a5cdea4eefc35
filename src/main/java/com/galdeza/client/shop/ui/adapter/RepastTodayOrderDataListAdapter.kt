/*
 * Binds one row of today's order data for each ChildrenBean: the meal name plus four counts
 * (total, awaiting confirmation, closed and not closed). Views are fetched through the holder, the
 * arrow is made visible, and all five texts are reset to the same dark grey before values are
 * written. Each bind therefore fully redraws the row.
 */
package com.galdeza.client.shop.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.RepastTodayTotalListDataBean
import com.galdeza.module.base.ui.adapter.BaseAdapter

/**
 * <pre>
 *     desc  : 今日订单数据列表适配器
 * </pre>
 */
class RepastTodayOrderDataListAdapter(
    layoutResId: Int,
    data: List<RepastTodayTotalListDataBean.ListBean.ChildrenBean>?
) : BaseAdapter<RepastTodayTotalListDataBean.ListBean.ChildrenBean>(layoutResId, data) {

    override fun convert(
        holder: BaseViewHolder,
        position: Int,
        item: RepastTodayTotalListDataBean.ListBean.ChildrenBean
    ) {
        val mealTimesTextView = holder.getView<TextView>(R.id.mMealTimesTextView)
        val totalTextView = holder.getView<TextView>(R.id.mTotalTextView)
        val toBeConfirmedTextView = holder.getView<TextView>(R.id.mToBeConfirmedTextView)
        val completedTextView = holder.getView<TextView>(R.id.mCompletedTextView)
        val unfinishedTextView = holder.getView<TextView>(R.id.mUnfinishedTextView)
        val rightArrowImageView = holder.getView<ImageView>(R.id.mRightArrowImageView)
        // These are reset on every bind so that a recycled row shows the arrow and the default
        // colour, whatever its earlier binding set.
        rightArrowImageView.visibility = View.VISIBLE
        mealTimesTextView.setTextColor(Color.parseColor("#FF333333"))
        totalTextView.setTextColor(Color.parseColor("#FF333333"))
        toBeConfirmedTextView.setTextColor(Color.parseColor("#FF333333"))
        completedTextView.setTextColor(Color.parseColor("#FF333333"))
        unfinishedTextView.setTextColor(Color.parseColor("#FF333333"))
        mealTimesTextView.text = item.food_name
        // Counts are turned into strings before assignment, so a total of 7 shows as 7.
        // waitConfirm, closeNum and noCloseNum fill the to-be-confirmed, completed and unfinished
        // columns in that order.
        totalTextView.text = item.total.toString()
        toBeConfirmedTextView.text = item.waitConfirm.toString()
        completedTextView.text = item.closeNum.toString()
        unfinishedTextView.text = item.noCloseNum.toString()
    }
}
