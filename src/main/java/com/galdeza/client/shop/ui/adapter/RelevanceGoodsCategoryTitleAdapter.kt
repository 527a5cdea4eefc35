/*
 * Shows category titles with a single highlighted position. The title at mCheckedPosition gets the
 * highlight colour and a visible indicator, and every other title gets the default colour with its
 * indicator hidden.
 */
package com.galdeza.client.shop.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.CategoryTitleDataBean
import com.galdeza.module.base.ui.adapter.BaseAdapter

class RelevanceGoodsCategoryTitleAdapter(layoutResId: Int, data: MutableList<CategoryTitleDataBean>?) : BaseAdapter<CategoryTitleDataBean>(layoutResId, data) {

    /**
     * Starts at 0, so the first title is highlighted before any selection. An index outside the
     * list highlights nothing.
     */
    private var mCheckedPosition = 0


    override fun convert(holder: BaseViewHolder, position: Int, item: CategoryTitleDataBean) {
        holder.itemView.findViewById<TextView>(R.id.mTitleTextView).text = item.title
        holder.itemView.findViewById<TextView>(R.id.mTitleTextView).setTextColor(Color.parseColor(if (position == mCheckedPosition) "#FF65C368" else "#3A3A3A"))
        holder.itemView.findViewById<View>(R.id.mIndicatorView).visibility = if (position == mCheckedPosition) View.VISIBLE else View.GONE
    }

    fun setItemChecked(position: Int) {
        mCheckedPosition = position
        // A full refresh rebinds both the previously checked row and the newly checked row. The
        // position is not range-checked.
        notifyDataSetChanged()
    }

}
