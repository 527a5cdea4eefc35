/*
 * Binds one goods detail of a logistics entry to a list row, showing its quantity and loading its
 * small thumbnail.
 */
package com.galdeza.client.shop.ui.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.LogisticsListBean
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.common.utils.ImageLeader
import com.makeramen.roundedimageview.RoundedImageView

class GoodsLogisiticsItemAdapter(layoutResId: Int, data: MutableList<LogisticsListBean.GoodsDetail>?) :
    BaseAdapter<LogisticsListBean.GoodsDetail>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, position: Int, item: LogisticsListBean.GoodsDetail) {
        val mGoodsImageView = holder.getView<RoundedImageView>(R.id.mGoodsImageView)
        val numgoods = holder.getView<TextView>(R.id.numgoods)
        val goodsback = holder.getView<ImageView>(R.id.goodsback)
        // The raw num value is shown with the "件" suffix appended, with no number parsing or
        // formatting.
        numgoods.text= item.num+"件"
        ImageLeader.setImageSmall(item.simg,mGoodsImageView)
    }
}
