/*
 * Binds recommendation cards for FoodsBean items, one card per position, with the same price,
 * count and stock-based add icon rules as the main goods list. Outer shadow spacing depends on the
 * card's place in the list: the first and last cards get 15dp on their outer side, and inner edges
 * get 5dp. As in the main list, the add and reduce buttons only show a preview toast.
 */
package com.galdeza.client.shop.ui.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.FoodsBean
import com.galdeza.client.shop.ui.weight.ShadowLayout
import com.galdeza.client.shop.utils.StringUtil
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.utils.ImageLeader
import com.galdeza.module.common.utils.NumberFormatUtils
import com.galdeza.module.common.utils.PixelUtil
import com.zrq.spanbuilder.Spans

/**
 * DI网处单品 里面推荐适配器
 */
class ShopToOrderRecommendAdapter(val activity: Activity, private val isTakeOut: String, layoutResId: Int, data: List<FoodsBean>?) : BaseAdapter<FoodsBean>(layoutResId, data) {

    /**
     * The position supplied by BaseAdapter drives the edge spacing; item is non-null here, so
     * fields are used without fallbacks.
     */
    override fun convert(holder: BaseViewHolder, position: Int, item: FoodsBean) {
        val mShadowLayout = holder.getView<ShadowLayout>(R.id.mShadowLayout)
        //设置左边距
        mShadowLayout.setShadowLeft(when (position) {
            // Only the first card gets 15dp on the left; all others get 5dp.
            0 -> PixelUtil.dip2px(mContext, 15f)
            else -> PixelUtil.dip2px(mContext, 5f)
        })
        //设置右边距
        mShadowLayout.setShadowRight(when (data.size - 1) {
            // The subject is the last index, so only the card at data.size - 1 gets 15dp on the
            // right; a single-card list gets 15dp on both sides.
            position -> PixelUtil.dip2px(mContext, 15f)
            else -> PixelUtil.dip2px(mContext, 5f)
        })

        //商品图片
        val mGoodsImageView = holder.getView<ImageView>(R.id.mGoodsImageView)
        //商品名称
        val mGoodsTitleTextView = holder.getView<TextView>(R.id.mGoodsTitleTextView)
        //商品月销量
        val mSalesTextView = holder.getView<TextView>(R.id.mSalesTextView)
        //商品价格
        val mGoodsPriceTextView = holder.getView<TextView>(R.id.mGoodsPriceTextView)
        //减
        val mReduceImageView = holder.getView<ImageView>(R.id.mReduceImageView)
        //数量
        val mGoodsNumberTextView = holder.getView<TextView>(R.id.mGoodsNumberTextView)
        //加
        val mAddImageView = holder.getView<ImageView>(R.id.mAddImageView)


        //设置商品图片
        ImageLeader.setImageSmall(item.simg, mGoodsImageView)
        //商品名
        mGoodsTitleTextView.text = item.title
        //商品月销量
        mSalesTextView.text = "月销量" + item.sale_count
        //商品价格
        mGoodsPriceTextView.text = Spans.builder().text("¥").size(12).text(String.format("%s", StringUtil.subZeroAndDot(item.price))).build()
        //商品数量
        val goodsNumber = NumberFormatUtils.toInt(item.count, 0)
        // Null or non-numeric num and count both become 0.
        val residueNumber = NumberFormatUtils.toInt(item.num, 0)
        // With a count of 0, the reduce icon and the number are hidden, leaving only the add icon.
        val isNumber = goodsNumber > 0
        mReduceImageView.visibility = if (isNumber) View.VISIBLE else View.GONE
        mGoodsNumberTextView.visibility = if (isNumber) View.VISIBLE else View.GONE
        // "1" is written even while hidden, so recycled cards show no stale count.
        mGoodsNumberTextView.text = if (isNumber) goodsNumber.toString() else "1"
        //减号
        mReduceImageView.setImageResource(if ("2" == isTakeOut) R.mipmap.repast_ic_take_out_yellow_sub else R.mipmap.repast_ic_take_out_red_sub)
        //加号
        mAddImageView.setImageResource(when {
            residueNumber <= 0 -> R.mipmap.repast_ic_take_out_gray_add
            // Coloured only while stock is above the count: num 3 and count 1 give a coloured
            // icon, num 3 and count 3 give grey.
            residueNumber > goodsNumber -> if ("2" == isTakeOut) R.mipmap.repast_ic_take_out_yellow_add else R.mipmap.repast_ic_take_out_red_add
            else -> R.mipmap.repast_ic_take_out_gray_add
        })

        // Taps only show the preview toast; counts are never changed.
        mReduceImageView.setOnClickListener {
            ToastManager.showShortToast("该页面是菜单预览，无法操作功能")
        }
        mAddImageView.setOnClickListener {
            ToastManager.showShortToast("该页面是菜单预览，无法操作功能")
        }
    }
}
