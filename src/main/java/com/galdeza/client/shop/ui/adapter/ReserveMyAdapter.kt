/*
 * Binds one of the user's table reservations: title, table count in red followed by 桌, booking
 * date, dining period and store name. "- -" is shown when the count, type or shop name is null.
 * The cancel button is registered as a child click, so taps reach the adapter's item child click
 * listener instead of being handled here.
 */
package com.galdeza.client.shop.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.UserBookTable
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.base.utils.DateUtils
import com.galdeza.module.common.utils.NumberFormatUtils
import com.zrq.spanbuilder.Spans

class ReserveMyAdapter(layoutResId: Int, data: MutableList<UserBookTable>?) :
        BaseAdapter<UserBookTable>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, position: Int, item: UserBookTable) {
        holder.run {
            setText(R.id.mReserveMyTitleTv,item.title)
            setText(R.id.mReserveMyWithNumTv, Spans.builder()
                    .text(item.count?:"- -")
                    .color(Color.parseColor("#DF0D23"))
                    .text(" 桌").build())
            // book_time is in seconds and is scaled to milliseconds before being formatted as
            // month and day. The 今天 prefix is fixed text and is shown whatever the date.
            setText(R.id.mReserveMyMealTimeTv, "今天（${DateUtils.getSimpleDateFormatFormat(NumberFormatUtils.toLong(item.book_time)*1000, "MM月dd号")})")
            setText(R.id.mReserveMyDiningPeriodTv,item.type?:"- -")
            setText(R.id.mReserveMyStoreNameTv,item.shop_title?:"- -")
            addOnClickListener(R.id.mReserveMyCancelButtonFb)
        }
    }
}
