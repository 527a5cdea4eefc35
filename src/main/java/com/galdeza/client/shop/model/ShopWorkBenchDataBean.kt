/*
 * Describes one immutable workbench cell with an icon, texts and an optional click handler; the
 * private itemType reaches the multi-type adapter only through getItemType.
 */
package com.galdeza.client.shop.model

import android.view.View
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 工作台的一格：itemType 为 ShopWorkBenchAdapter 的 STYLE_*
 */
class ShopWorkBenchDataBean(
        val iconRes: Int,
        val headerTitle: String,
        val title: String,
        val content: String,
        private val itemType: Int,
        val listener: View.OnClickListener?) : MultiItemEntity {

    override fun getItemType(): Int = itemType
}
