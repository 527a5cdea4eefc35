/*
 * Shows the shop workbench as a mixed list of header rows and entry rows, choosing one of three
 * layouts from each item's type. Header rows show only headerTitle; normal and foods rows share
 * the same icon, title and content binding and differ only in layout. When the adapter is attached
 * to a RecyclerView that uses a GridLayoutManager, header rows and adapter header views span the
 * full width and every other row takes one column.
 */
package com.galdeza.client.shop.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.ShopWorkBenchDataBean

/**
 * 店铺工作台的适配器
 */
class ShopWorkBenchAdapter(data: List<ShopWorkBenchDataBean>?) :
    BaseMultiItemQuickAdapter<ShopWorkBenchDataBean, BaseViewHolder>(data) {

    companion object {
        /**间隔样式 */
        const val STYLE_HEADER = 0
        /** 普通的样式*/
        const val STYLE_NORMAL = 1
        /** 专供样式*/
        const val STYLE_FOODS = 2
    }

    /**
     * These three type-to-layout pairs are the only ones convert knows how to bind.
     */
    init {
        addItemType(STYLE_HEADER, R.layout.shop_item_workbench_title)
        addItemType(STYLE_NORMAL, R.layout.shop_item_workbench_norml)
        addItemType(STYLE_FOODS, R.layout.shop_item_workbench_foods)
    }

    override fun convert(holder: BaseViewHolder, item: ShopWorkBenchDataBean) {
        // Any other view type is left unbound.
        when (holder.itemViewType) {
            STYLE_HEADER -> {
                holder.itemView.findViewById<TextView>(R.id.mWorkbenchHeaderTextView)
                    .let { it.text = item.headerTitle }
            }
            STYLE_NORMAL, STYLE_FOODS -> {
                val mImageView: ImageView =
                    holder.itemView.findViewById(R.id.mImageView)
                val mTitleTextView: TextView =
                    holder.itemView.findViewById(R.id.mTitleTextView)
                val mContentTextView: TextView =
                    holder.itemView.findViewById(R.id.mContentTextView)
                mImageView.setImageResource(item.iconRes)
                mTitleTextView.text = item.title
                mContentTextView.text = item.content
                // The item's listener is checked at click time, so an item without one ignores
                // taps.
                holder.itemView.setOnClickListener {
                    if (null != item.listener) {
                        item.listener.onClick(it)
                    }
                }
            }
        }
    }

    /**
     * 网格布局下，标题项及头部占满一行，其余项各占一列
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The lookup is installed only if a grid manager is already set when the adapter attaches;
        // a manager set later keeps its default spans.
        super.onAttachedToRecyclerView(recyclerView)
        val manager: RecyclerView.LayoutManager? = recyclerView.layoutManager
        if (manager is GridLayoutManager) {
            manager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // position counts adapter header views, so subtracting headerLayoutCount gives
                    // the data index; e.g. with one header view and spanCount 4, position 0 is
                    // that view and gets 4, while position 1 is data item 0 and gets 4 if it is a
                    // header type, otherwise 1.
                    val item: ShopWorkBenchDataBean? = getItem(position - headerLayoutCount)
                    return if (item?.itemType == STYLE_HEADER || position < headerLayoutCount) { //标题及头部样式占满一行
                        manager.spanCount //占满1行
                    } else {
                        1 //为1列
                    }
                }
            })
        }
    }
}
