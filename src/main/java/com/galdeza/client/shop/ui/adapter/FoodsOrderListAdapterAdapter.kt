/*
 * Binds one goods entry of a meal order to a list row. It loads the thumbnail, then fills the
 * title, price, ads text and quantity. The benefit badge and the original-price view are always
 * hidden, so rows never show them whatever the item holds.
 */
package com.galdeza.client.shop.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.RepastOrderListDataBean
import com.galdeza.client.shop.utils.StringUtil
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.common.utils.ImageLeader
import com.galdeza.module.common.utils.NumberFormatUtils
import com.zrq.spanbuilder.Spans

import mehdi.sakout.fancybuttons.FancyButton

class FoodsOrderListAdapterAdapter(layoutResId: Int, data: List<RepastOrderListDataBean.GoodsBean>?) :
    BaseAdapter<RepastOrderListDataBean.GoodsBean>(layoutResId, data) {

    /**
     * Each call rewrites every view it touches, so a recycled row keeps nothing from the item it
     * showed before.
     */
    public override fun convert(holder: BaseViewHolder, position: Int, item: RepastOrderListDataBean.GoodsBean) {
        val mFoodsImageView= holder.getView<ImageView>(R.id.mFoodsImageView)
        val mBenefitFancyButton= holder.getView<FancyButton>(R.id.mBenefitFancyButton)
        val mFoodsTitleTextView= holder.getView<TextView>(R.id.mFoodsTitleTextView)
        val mFoodsPriceTextView= holder.getView<TextView>(R.id.mFoodsPriceTextView)
        val mAdsTextView= holder.getView<TextView>(R.id.mAdsTextView)
        val mFoodsPricesTextView= holder.getView<TextView>(R.id.mFoodsPricesTextView)
        val mFoodsNumberTextView= holder.getView<TextView>(R.id.mFoodsNumberTextView)
        ImageLeader.setImageSmall(item.simg, mFoodsImageView)
        //优惠的图标隐藏
        mBenefitFancyButton.visibility = View.GONE
        mFoodsTitleTextView.text = item.title
        // The price text is built from the "¥ " prefix followed by the price string passed through
        // StringUtil.subZeroAndDot, with size(10) set in the builder chain.
        mFoodsPriceTextView.text = Spans.builder().text("¥ ").size(10).text(StringUtil.subZeroAndDot(item.price)).build()
        mAdsTextView.text = item.ads
        //不显示原价
        mFoodsPricesTextView.visibility = View.GONE
        //设置商品数量
        mFoodsNumberTextView.text = "x${item.num}"
        // The quantity is parsed with NumberFormatUtils.toInt. For example, num "3" gives 3 > 1
        // and uses "#DF0D23", while "1" uses "#999999".
        mFoodsNumberTextView.setTextColor(Color.parseColor(if (NumberFormatUtils.toInt(item.num) > 1) "#DF0D23" else "#999999"))
    }
}
