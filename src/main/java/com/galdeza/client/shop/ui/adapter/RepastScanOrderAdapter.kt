/*
 * Binds one scanned-order row: a shortened list of meal titles, the user name, a yen-prefixed
 * price, and the repast time formatted as month, day and clock time.
 */
package com.galdeza.client.shop.ui.adapter

import android.text.TextUtils
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.ValidateOrderDataBean
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.base.utils.DateUtils
import com.galdeza.module.common.utils.NumberFormatUtils

/**
 * 扫码订餐 订单适配器
 */
class RepastScanOrderAdapter(
    layoutResId: Int,
    data: List<ValidateOrderDataBean>?
) : BaseAdapter<ValidateOrderDataBean>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, position: Int, item: ValidateOrderDataBean) {

        var mealData = ""
        // Joins titles with commas and no leading comma, so titles A and B give A,B. A null or
        // empty order_detail leaves the text empty.
        item.order_detail?.forEach {
            mealData = "${mealData}${if (TextUtils.isEmpty(mealData)) it.title else ",${it.title}"}"
        }

        val mSetMealTextView = holder.itemView.findViewById<TextView>(R.id.mSetMealTextView)
        // Text longer than three characters keeps only its first two characters plus an ellipsis,
        // so A,B,C becomes A,... while A,B stays whole.
        if (mealData.length > 3) {
            mealData = "${mealData.substring(0, 2)}..."
        }
        mSetMealTextView.text = mealData

        val mUserNameTextView = holder.itemView.findViewById<TextView>(R.id.mUserNameTextView)
        mUserNameTextView.text = item.username

        val mOrderPriceTextView = holder.itemView.findViewById<TextView>(R.id.mOrderPriceTextView)
        mOrderPriceTextView.text = "¥${item.price}"

        val mOrderTimeTextView = holder.itemView.findViewById<TextView>(R.id.mOrderTimeTextView)
        // repast_time is read as seconds and scaled to milliseconds, with 0L passed as the
        // fallback value.
        mOrderTimeTextView.text = DateUtils.getYearMonthDay(
            NumberFormatUtils.toLong(item.repast_time, 0L) * 1000,
            "MM-dd HH:mm:ss"
        )
    }
}
