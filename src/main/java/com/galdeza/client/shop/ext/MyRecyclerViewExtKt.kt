/*
 * Restyles the refresh button in the list adapter's empty view with a rectangle background and a
 * fixed text color.
 */
package com.galdeza.client.shop.ext

import android.graphics.Color
import android.widget.TextView
import com.galdeza.client.shop.R
import com.galdeza.module.base.widgets.MyRecyclerView

/**
 * 设置刷新按钮的样式
 */
fun MyRecyclerView.setRefreshTextColor() {
    val emptyView = baseAdapter?.emptyView
    // Nothing changes when there is no adapter, no empty view, or no refresh button in it.
    if (null != emptyView) {
        emptyView.findViewById<TextView>(R.id.mEmptyViewRefreshBtnTv)?.let {
            it.setBackgroundResource(R.drawable.shape_rectangle_empty_view)
            it.setTextColor(Color.parseColor("#ff28c1c6"))
        }
    }
}
