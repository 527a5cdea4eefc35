/*
 * Binds each dish of an order into one row, showing its title, its count after an "x" and its
 * price after "¥"; the order adapter creates a new instance for every order card and fills it with
 * the dishes to show.
 */
package com.galdeza.aegis.ui.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.aegis.R
import com.galdeza.client.shop.model.FoodsGoodsOrderInfo
import com.galdeza.module.base.ui.adapter.BaseAdapter

class RepastOrderPayValidateListItemAdapter(layoutResId: Int, data: MutableList<out FoodsGoodsOrderInfo.DetailBean>?) : BaseAdapter<FoodsGoodsOrderInfo.DetailBean>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, position: Int, itemBean: FoodsGoodsOrderInfo.DetailBean) {
        holder.itemView.findViewById<TextView>(R.id.mSetMealTextView).text = itemBean.title
        holder.itemView.findViewById<TextView>(R.id.mGoodsNumberTextView).text = "x"+itemBean.num
        holder.itemView.findViewById<TextView>(R.id.mPriceTextView).text = "¥"+itemBean.price
    }

}
