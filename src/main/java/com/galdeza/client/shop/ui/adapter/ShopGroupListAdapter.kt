/*
 * Renders shop group rows whose look depends on two shared flags, the selected position and
 * whether that group is expanded. Groups with children get an arrow icon: red and pointing up or
 * down for the selected group, black and down for the others. Callers set both flags and then
 * refresh the list.
 */
package com.galdeza.client.shop.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.ShopGroupData
import com.galdeza.client.shop.utils.TextViewUtils
import com.galdeza.module.base.ui.adapter.BaseAdapter

class ShopGroupListAdapter(layoutResId: Int, data: MutableList<ShopGroupData>?) :
    BaseAdapter<ShopGroupData>(layoutResId, data) {

    /**
     * Defaults to the first group.
     */
    private var selectedPosition = 0
    /**
     * Affects only the selected row: its arrow direction, the indicator view and its background.
     */
    private var isExpanded = false

    public override fun convert(holder: BaseViewHolder, position: Int, item: ShopGroupData) {
        val shopGroupTitleTv = holder.getView<TextView>(R.id.mShopGroupTitleTv)
        val shopGroupTitleSelectedView = holder.getView<View>(R.id.mShopGroupTitleSelectedView)
        // Hidden on every bind so a recycled row never keeps the indicator from another position.
        shopGroupTitleSelectedView.visibility = View.GONE
        shopGroupTitleTv.text = item.title
        // No children means no arrow drawable.
        if (item.child == null || item.child!!.isEmpty()) {
            shopGroupTitleTv.setCompoundDrawables(null, null, null, null)
        } else {
            // Selected and expanded gives the up red arrow with the indicator shown; selected and
            // collapsed gives the down red arrow; any other row keeps the down black arrow.
            var groupRes = R.mipmap.ic_shop_group_down_black
            if (selectedPosition == position) {
                if (isExpanded) {
                    shopGroupTitleSelectedView.visibility = View.VISIBLE
                }
                groupRes =
                    if (isExpanded) R.mipmap.ic_shop_group_up_red else R.mipmap.ic_shop_group_down_red
            }
            TextViewUtils.setImageResources(mContext, groupRes, 5, shopGroupTitleTv)
        }

        shopGroupTitleTv.setTextColor(Color.parseColor(if (selectedPosition == position) "#FFFF3355" else "#FF333333"))
        // The ffecef background is used only for the selected row while it is collapsed. Expanding
        // it switches it back to f4f3f2, like the unselected rows.
        shopGroupTitleTv.setBackgroundResource(if (selectedPosition == position && !isExpanded) R.drawable.happy_china_shape_rounded_corners_ffecef else R.drawable.happy_china_shape_rounded_corners_f4f3f2)
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * No notify here; pair it with setExpanded and a refresh.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    fun isExpanded(): Boolean {
        return isExpanded
    }

    fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
    }
}
