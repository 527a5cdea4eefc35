/*
 * Binds one meal-period row of today's order summary: the period title and four counts (total,
 * waiting confirmation, closed and not closed), each turned into text through a string template.
 */
package com.galdeza.client.shop.ui.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.RepastTodayTypeDataBean
import com.galdeza.module.base.ui.adapter.BaseAdapter

class RepastTodayOrderTypeItemItemAdapter(layoutResId: Int, data: MutableList<out RepastTodayTypeDataBean.ListBean>?) :
        BaseAdapter<RepastTodayTypeDataBean.ListBean>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, position: Int, item: RepastTodayTypeDataBean.ListBean) {
        val timeText=holder.getView<TextView>(R.id.mMealTimesTextView)
        val totalText=holder.getView<TextView>(R.id.mTotalTextView)
        val confirmText=holder.getView<TextView>(R.id.mToBeConfirmedTextView)
        val closeText=holder.getView<TextView>(R.id.mCompletedTextView)
        val noCloseText=holder.getView<TextView>(R.id.mUnfinishedTextView)
        // All five text colours are reset to dark grey on each bind, so reused rows never carry an
        // earlier colour.
        timeText.setTextColor(Color.parseColor("#FF333333"))
        totalText.setTextColor(Color.parseColor("#FF333333"))
        confirmText.setTextColor(Color.parseColor("#FF333333"))
        closeText.setTextColor(Color.parseColor("#FF333333"))
        noCloseText.setTextColor(Color.parseColor("#FF333333"))

        // Only the title is shown as is; the counts below are converted through templates because
        // the text views take strings.
        timeText.text=item.title
        totalText.text="${item.total}"
        confirmText.text="${item.waitConfirm}"
        closeText.text="${item.closeNum}"
        noCloseText.text="${item.noCloseNum}"
    }
}
