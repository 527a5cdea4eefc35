/*
 * Binds a list of titled buttons whose clicks run per-row callbacks stored in each MainItemBean.
 */
package com.galdeza.aegis.ui.adapter

import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.aegis.R
import com.galdeza.module.base.ui.adapter.BaseAdapter

class MainAdapter(layoutResId: Int, data: MutableList<MainItemBean>) :
    BaseAdapter<MainItemBean>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, position: Int, item: MainItemBean) {
        holder.setText(R.id.mMainItemButton, item.title)
        holder.itemView.setOnClickListener(item.listener)
    }

    /**
     * Wraps the lambda in an OnClickListener and appends the row; convert later attaches that
     * listener to the whole item view.
     */
    fun addItem(title: String, click: () -> Unit) {
        this.addData(MainItemBean(title, View.OnClickListener { click() }))
    }
}
