/*
 * Shows each goods item in a shop content cell with a large image, its title and a styled price.
 * The layout is a single-type row with no click handling of its own.
 */
package com.galdeza.client.shop.ui.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.RelevanceGoodsDataBean
import com.galdeza.client.shop.utils.StringUtil
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.common.utils.ImageLeader
import com.zrq.spanbuilder.Spans

/**
* @desc 达人商店内容列表adapter
*/
class DarenShopContentListAdapter(layoutResId: Int, data: MutableList<RelevanceGoodsDataBean>?) : BaseAdapter<RelevanceGoodsDataBean>(layoutResId, data) {

    public override fun convert(holder: BaseViewHolder, position: Int, item: RelevanceGoodsDataBean) = with(item) {
        val goodsIv = holder.getView<ImageView>(R.id.mDarenHomeGoodsImageView)
        val titleTv = holder.getView<TextView>(R.id.mDarenHomeGoodsTitleTextView)
        val priceTv = holder.getView<TextView>(R.id.mDarenHomeGoodsPriceTextView)

        // Uses the big image variant, whereas the manager list uses the small one.
        ImageLeader.setImageBig(simg, goodsIv)
        titleTv.text = title
        // Builds a styled price from two segments: the "¥ " mark and the price passed through
        // StringUtil.saveTwoDecimal. A size of 10 is set in the builder chain.
        priceTv.text = Spans.builder().text("¥ ").size(10).text(StringUtil.saveTwoDecimal(price)).build()
    }
}
