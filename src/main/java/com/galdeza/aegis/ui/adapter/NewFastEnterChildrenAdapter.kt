/*
 * Binds one quick-access button inside a group's grid. Each BtnBean supplies an icon image and a
 * title label. Every bind also writes the item position to the error log.
 */
package com.galdeza.aegis.ui.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.aegis.R
import com.galdeza.client.shop.model.QuickAccessDataBean
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.common.utils.ImageLeader

/**
 * 快捷入口的内部Recyclerview内部适配器
 */

class NewFastEnterChildrenAdapter(
    layoutResId: Int,
    data: MutableList<QuickAccessDataBean.ListBean.BtnBean>?
) : BaseAdapter<QuickAccessDataBean.ListBean.BtnBean>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, position: Int, item: QuickAccessDataBean.ListBean.BtnBean) {
        LogUtil.e("=========================$position")
        val applyEnterIconImageView = holder.getView(
            R.id.mApplyEnterIconImageView
        ) as ImageView
        val applyEnterIconTextView = holder.getView(
            R.id.mApplyEnterIconTextView
        ) as TextView
        // The icon loads through ImageLeader.setImageSmall from item.img. A recycled cell is
        // overwritten with the new item's image and title.
        ImageLeader.setImageSmall(item.img, applyEnterIconImageView)
        applyEnterIconTextView.text = item.title
    }
}
