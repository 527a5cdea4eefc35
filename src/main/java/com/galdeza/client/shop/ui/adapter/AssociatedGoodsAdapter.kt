/*
 * Binds each associated-goods row to its image, title, ads text and price, and marks the selected
 * row with a checked icon. The mark comes from comparing each item's id with selectedGoodsId while
 * binding, so changing the selection only shows once rows are rebound.
 */
package com.galdeza.client.shop.ui.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.RelevanceGoodsDataBean
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.common.utils.ImageLeader

/**
 * 达人-关联商品
 */
class AssociatedGoodsAdapter(layoutResId: Int, data: MutableList<RelevanceGoodsDataBean?>?)
    : BaseAdapter<RelevanceGoodsDataBean?>(layoutResId, data) {

    /**
     * Id of the goods to mark as checked; assigning it does not refresh any rows.
     */
    var selectedGoodsId = ""

    /**
     * The property already has a generated setSelectedGoodsId setter, so this renames the explicit
     * function on the JVM to avoid a signature clash; Java callers see it as selectGoodsId.
     */
    @JvmName("selectGoodsId")
    fun setSelectedGoodsId(goodsId: String) { selectedGoodsId = goodsId }

    override fun convert(holder: BaseViewHolder, position: Int, item: RelevanceGoodsDataBean?) {

        val mAssociatedGoodsImgImageView = holder.getView<ImageView>(R.id.mAssociatedGoodsImgImageView)
        val mAssociatedGoodsCheckedImageView = holder.getView<ImageView>(R.id.mAssociatedGoodsCheckedImageView)
        val mAssociatedGoodsTitleTextView = holder.getView<TextView>(R.id.mAssociatedGoodsTitleTextView)
        val mAssociatedGoodsContentTextView = holder.getView<TextView>(R.id.mAssociatedGoodsContentTextView)
        val mAssociatedGoodsPriceTextView = holder.getView<TextView>(R.id.mAssociatedGoodsPriceTextView)

        ImageLeader.setImageBig(item?.simg, mAssociatedGoodsImgImageView)
        // Only the row whose item id equals selectedGoodsId gets the checked icon, and every other
        // row gets the normal circle, so a recycled view never keeps a stale mark.
        mAssociatedGoodsCheckedImageView.setImageResource(if (selectedGoodsId == item?.id) R.mipmap.shop_ic_associated_goods_checked else R.mipmap.shop_ic_relevance_goods_circle_normal)
        mAssociatedGoodsTitleTextView.text = item?.title
        mAssociatedGoodsContentTextView.text = item?.ads
        // Prefixes the price with the yuan sign and a space, so a price of "12.5" shows as "¥
        // 12.5".
        mAssociatedGoodsPriceTextView.text = "¥ ${item?.price}"
    }
}
