/*
 * Lists goods that can be linked, showing image, title, description, price and a check circle for
 * each row. The adapter holds no selection of its own. A row shows as checked when its id equals
 * the id of RelevanceGoodsActivity.mRelevanceGoodsDataBean. To change the selection, update that
 * value and then refresh this adapter.
 */
package com.galdeza.client.shop.ui.adapter

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.RelevanceGoodsDataBean
import com.galdeza.client.shop.ui.activity.RelevanceGoodsActivity
import com.galdeza.module.base.ui.adapter.BaseAdapter

class RelevanceGoodsAdapter(layoutResId: Int, data: MutableList<RelevanceGoodsDataBean>?) : BaseAdapter<RelevanceGoodsDataBean>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, position: Int, item: RelevanceGoodsDataBean) {
        Glide.with(mContext).load(item.simg).into(holder.itemView.findViewById<ImageView>(R.id.mGoodsImageView))
        holder.itemView.findViewById<TextView>(R.id.mGoodsTitleTextView).text = item.title
        holder.itemView.findViewById<TextView>(R.id.mGoodsDesTextView).text = item.ads
        // The price is appended as-is after "￥ ". For example, a price of 12.5 shows "￥ 12.5".
        holder.itemView.findViewById<TextView>(R.id.mGoodsPriceTextView).text = "￥ " + item.price
        // The check icon is recomputed from the activity's selected bean on every bind. Rows
        // already on screen only change after a notify call.
        holder.itemView.findViewById<ImageView>(R.id.mCheckedImageView).setImageResource(
                if (RelevanceGoodsActivity.mRelevanceGoodsDataBean?.id == item.id) R.mipmap.shop_ic_relevance_goods_circle_checked else R.mipmap.shop_ic_relevance_goods_circle_normal)
    }


}
