/*
 * Binds each complaint row to its time, status label, id, reason title and description. The time
 * field is read as seconds and formatted to the second, and a fixed mapping turns the state code
 * into a label.
 */
package com.galdeza.client.shop.ui.adapter

import android.view.View
import android.widget.Space
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.FoodsComplainDataBean
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.base.utils.DateUtils
import com.galdeza.module.common.utils.NumberFormatUtils

class ComplaintListAdapter(layoutResId: Int, data: MutableList<FoodsComplainDataBean.ListBean>?)
  : BaseAdapter<FoodsComplainDataBean.ListBean>(layoutResId, data) {

  override fun convert(holder: BaseViewHolder, position: Int, item: FoodsComplainDataBean.ListBean) {

    val mTopSpace = holder.getView<Space>(R.id.mTopSpace)
    val mAddTimeTextView = holder.getView<TextView>(R.id.mAddTimeTextView)
    val mStateTextView = holder.getView<TextView>(R.id.mStateTextView)
    val mComplaintNumberTextView = holder.getView<TextView>(R.id.mComplaintNumberTextView)
    val mComplaintReasonsTextView = holder.getView<TextView>(R.id.mComplaintReasonsTextView)
    val mDesTextView = holder.getView<TextView>(R.id.mDesTextView)

    // The top spacer shows only for the first row, which gives the list a gap above its first item
    // only.
    mTopSpace.visibility = if (position == 0) View.VISIBLE else View.GONE
    // addtime is parsed as seconds and multiplied by 1000 to get milliseconds, so a value of 60
    // becomes 60000 before it is formatted.
    mAddTimeTextView.text = DateUtils.getYearMonthDayHourMinuteSeconds(NumberFormatUtils.toLong(item.addtime) * 1000)

    // Only states "1" and "3" have labels, and every other code, including null, shows empty text.
    mStateTextView.text = when (item.state) {
      "1" -> "待处理"
      "3" -> "已撤销"
      else -> ""
    }

    mComplaintNumberTextView.text = item.id
    mComplaintReasonsTextView.text = item.title
    mDesTextView.text = item.content
  }
}
