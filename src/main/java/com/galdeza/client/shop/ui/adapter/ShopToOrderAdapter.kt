/*
 * Binds one flat FoodsBean list into three row layouts chosen by each item's type: a section
 * header that shows only the title, and goods rows for normal or search mode that share one
 * binding. Goods rows show image, title, description, remaining stock, price and quantity
 * controls. The add and reduce buttons only show a preview toast, so nothing in the list can be
 * changed here. selectedPosition, set from outside, tints one row. The FullSpanUtil hooks make
 * header rows span the full width.
 */
package com.galdeza.client.shop.ui.adapter

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.FoodsBean
import com.galdeza.client.shop.utils.StringUtil
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.utils.ImageLeader
import com.galdeza.module.common.utils.NumberFormatUtils
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil
import com.zrq.spanbuilder.Spans

/**
 * DI网处单品 商品列表适配器
 */
class ShopToOrderAdapter(val activity: Activity, val isTakeOut: String, data: List<FoodsBean>) : BaseMultiItemQuickAdapter<FoodsBean, BaseViewHolder>(data) {

    /**
     * Item type values: each FoodsBean must report one of these, and init maps each to its layout;
     * the header value 0 is also the type passed to FullSpanUtil below.
     */
    companion object {

        /**
         * 头部悬浮
         */
        const val STYLE_STICKY_HEADER: Int = 0x0

        /**
         * 正常模式
         */
        const val STYLE_NORMAL: Int = 0x1

        /**
         * 搜索正常模式
         */
        const val STYLE_SEARCH_NORMAL: Int = 0x2
    }

    /**
     * 被选中的位置
     */
    private var selectedPosition: Int = -1

    /**
     * Compared with holder.layoutPosition during binding; -1 matches no row. Setting it does not
     * rebind anything, so the tint only moves when affected rows are bound again.
     */
    fun setSelectedPosition(selectedPosition: Int) { this.selectedPosition = selectedPosition }

    init {
        addItemType(STYLE_STICKY_HEADER, R.layout.repast_sticky_header_shop_to_order)
        addItemType(STYLE_NORMAL, R.layout.repast_item_shop_to_order)
        addItemType(STYLE_SEARCH_NORMAL, R.layout.repast_item_search_foods)
    }

    /**
     * item is nullable, so every field falls back to an empty string or 0 rather than skipping the
     * bind.
     */
    override fun convert(holder: BaseViewHolder, item: FoodsBean?) {
        when (holder.itemViewType) {
            STYLE_STICKY_HEADER -> {
                val mStickyHeaderTextView = holder.getView<TextView>(R.id.mStickyHeaderTextView)
                mStickyHeaderTextView.text = item?.title ?: ""
            }
            // Both goods layouts use the same view ids, which lets one branch bind either type.
            STYLE_SEARCH_NORMAL, STYLE_NORMAL -> {
                val mTopSpace = holder.getView<Space>(R.id.mTopSpace)
                mTopSpace.visibility = View.VISIBLE
                val mGoodsImageView = holder.getView<ImageView>(R.id.mGoodsImageView)
                val mGoodsTitleTextView = holder.getView<TextView>(R.id.mGoodsTitleTextView)
                val mGoodsContentTextView = holder.getView<TextView>(R.id.mGoodsContentTextView)
                val mResidueNumberTextView = holder.getView<TextView>(R.id.mResidueNumberTextView)
                val mGoodsPriceTextView = holder.getView<TextView>(R.id.mGoodsPriceTextView)
                val mReduceImageView = holder.getView<ImageView>(R.id.mReduceImageView)
                val mGoodsNumberTextView = holder.getView<TextView>(R.id.mGoodsNumberTextView)
                val mAddImageView = holder.getView<ImageView>(R.id.mAddImageView)
                // layoutPosition counts header rows too, so selectedPosition 3 tints the fourth
                // row overall, header or not; the else branch resets the white background on
                // recycled views.
                holder.itemView.setBackgroundColor(Color.parseColor(if (selectedPosition == holder.layoutPosition) "#FEFCEE" else "#FFFFFF"))

                //设置商品图片
                ImageLeader.setImageSmall(item?.simg ?: "", mGoodsImageView)
                //商品名称
                mGoodsTitleTextView.text = item?.title ?: ""
                //商品描述
                mGoodsContentTextView.text = item?.ads ?: ""
                // A null or non-numeric num or count becomes 0, which then hides the quantity
                // controls and greys the add icon.
                val residueNumber = NumberFormatUtils.toInt(item?.num, 0)
                val goodsNumber = NumberFormatUtils.toInt(item?.count, 0)
                mResidueNumberTextView.text = "剩余${residueNumber}份"
                // The add icon is coloured only while stock exceeds the chosen count: num 5 and
                // count 2 give a coloured icon, num 5 and count 5 give grey, and num 0 is always
                // grey.
                mAddImageView.setImageResource(when {
                    residueNumber <= 0 -> R.mipmap.repast_ic_take_out_gray_add
                    residueNumber > goodsNumber -> if ("2" == isTakeOut) R.mipmap.repast_ic_take_out_yellow_add else R.mipmap.repast_ic_take_out_red_add
                    else -> R.mipmap.repast_ic_take_out_gray_add
                })
                //价格
                mGoodsPriceTextView.text = Spans.builder().text("¥").size(12).text(String.format("%s", StringUtil.subZeroAndDot(item?.price))).build()
                // Only the colour depends on isTakeOut; the reduce icon has no stock-based grey
                // state.
                mReduceImageView.setImageResource(if ("2" == isTakeOut) R.mipmap.repast_ic_take_out_yellow_sub else R.mipmap.repast_ic_take_out_red_sub)
                //显示购买数量
                val isBuy = goodsNumber > 0
                mReduceImageView.visibility = if (isBuy) View.VISIBLE else View.GONE
                mGoodsNumberTextView.visibility = if (isBuy) View.VISIBLE else View.GONE
                // The count text is still set to "1" while hidden, so a recycled row never keeps
                // another item's number.
                mGoodsNumberTextView.text = if (isBuy) goodsNumber.toString() else "1"

                // Both buttons answer every tap with the same preview toast and change no data.
                mReduceImageView.setOnClickListener {
                    ToastManager.showShortToast("该页面是菜单预览，无法操作功能")
                }
                mAddImageView.setOnClickListener {
                    ToastManager.showShortToast("该页面是菜单预览，无法操作功能")
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Passing the header type 0 makes those rows take the full span in a staggered grid.
        FullSpanUtil.onViewAttachedToWindow(holder, this, 0)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Done after super so the adapter is attached; in a grid layout, header rows are given the
        // full span count.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 0)
    }
}
