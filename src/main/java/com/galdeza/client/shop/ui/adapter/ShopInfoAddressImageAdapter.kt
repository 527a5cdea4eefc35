/*
 * Binds each image URL string into the row's ImageView.
 */
package com.galdeza.client.shop.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.common.utils.setImageMiddle

class ShopInfoAddressImageAdapter(layoutResId: Int, data: MutableList<String>?) :
    BaseAdapter<String>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, position: Int, item: String) {
        val shopInfoImageItemIv = holder.getView<ImageView>(R.id.mShopInfoImageItemIv)
        // Loading is delegated to setImageMiddle with the raw item string.
        setImageMiddle(item,shopInfoImageItemIv)
    }
}
