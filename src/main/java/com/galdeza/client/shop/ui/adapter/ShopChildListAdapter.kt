/*
 * Lists child entries under a shop group and marks the one whose id equals selectedId with a check
 * icon and red text. Selection is by id rather than position, so it survives reordering of the
 * list.
 */
package com.galdeza.client.shop.ui.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.ShopGroupChildData
import com.galdeza.client.shop.utils.TextViewUtils
import com.galdeza.module.base.ui.adapter.BaseAdapter

class ShopChildListAdapter(layoutResId: Int, data: MutableList<ShopGroupChildData>?) :
    BaseAdapter<ShopGroupChildData>(layoutResId, data) {

    /**
     * Compared against each item's id on bind. Null or empty means no row is checked.
     */
    var selectedId: String? = null

    public override fun convert(holder: BaseViewHolder, position: Int, item: ShopGroupChildData) {
        val shopChildTitleTv = holder.getView<TextView>(R.id.mShopChildTitleTv)
        shopChildTitleTv.text = item.title
        // The isEmpty guard keeps an empty selectedId from matching an item whose id is also
        // empty.
        if (!TextUtils.isEmpty(selectedId) && selectedId == item.id) {
            TextViewUtils.setImageResources(mContext, R.mipmap.shop_ic_associated_goods_checked, 5, shopChildTitleTv)
            shopChildTitleTv.setTextColor(Color.parseColor("#FF3355"))
        } else {
            // Clears the drawables explicitly because recycled views could otherwise keep the
            // check icon from an earlier row.
            shopChildTitleTv.setCompoundDrawables(null, null, null, null)
            shopChildTitleTv.setTextColor(Color.parseColor("#333333"))
        }
    }

    /**
     * The JVM name avoids a clash with the getSelectedId accessor that the selectedId property
     * already generates.
     */
    @JvmName("selectedIdOf")
    fun getSelectedId(): String? {
        return selectedId
    }

    /**
     * Renamed for the same reason as the getter. It stores the id without notifying the list.
     */
    @JvmName("selectId")
    fun setSelectedId(selectedId: String?) {
        this.selectedId = selectedId
    }
}
