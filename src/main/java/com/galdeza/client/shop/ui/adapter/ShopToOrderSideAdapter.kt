/*
 * Binds the left category menu. The row at selectPosition is drawn as selected with an accent
 * title, a visible indicator and a white background. The accent colour is chosen by type.
 * rightSelectPosition returns the position that the selected category stores for the right-hand
 * list.
 */
package com.galdeza.client.shop.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.FoodsMenuDataBean
import com.galdeza.module.base.ui.adapter.BaseAdapter

/**
 * DI网处单品menucode左侧菜单适配器
 */
class ShopToOrderSideAdapter(val type: String,layoutResId: Int, data: List<FoodsMenuDataBean.ListBean>?) : BaseAdapter<FoodsMenuDataBean.ListBean>(layoutResId, data) {

    /**
     * 左侧选择的位置 默认为0
     */
    private var selectPosition = 0

    fun getSelectPosition() = selectPosition

    /**
     * Only stores the index; rows are recoloured when they are next bound.
     */
    fun setSelectPosition(selectPosition: Int) { this.selectPosition = selectPosition }

    override fun convert(holder: BaseViewHolder, position: Int, item: FoodsMenuDataBean.ListBean) {
        val mTvTitle = holder.getView<TextView>(R.id.id_title)
        val mVIndicator = holder.getView<View>(R.id.id_indicator)
        val isSelect = selectPosition == position

        // Only the selected row uses the accent colour; type "2" picks the first of the two
        // accents, and every other row is grey.
        mTvTitle.setTextColor(Color.parseColor(if (isSelect) if ("2" == type) "#FFF5A623" else "#DF0D23" else "#888888"))
        mVIndicator.setBackgroundColor(Color.parseColor(if ("2" == type) "#FFF5A623" else "#DF0D23"))
        mVIndicator.visibility = if (isSelect) View.VISIBLE else View.GONE
        // Unselected rows get the grey backdrop, and each bind resets it.
        holder.itemView.setBackgroundColor(Color.parseColor(if (isSelect) "#FFFFFF" else "#F8F8F8"))
        mTvTitle.text = item.title
    }

    /**
     * 返回 右侧当前选中的 位置信息
     */
    val rightSelectPosition: Int get() {
        // selectPosition must be a valid index into data; with an empty list, the default 0 has no
        // element to read.
        return data[selectPosition].selectRightPosition
    }
}
