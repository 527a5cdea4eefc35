package com.galdeza.aegis.utils.share

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.stream.R

/**
 * Binds each IconInfo to a share-dialog row by setting its title text and icon image. The title
 * view id comes from the stream module's R class, while the icon id comes from the aegis R class.
 */
class ShareDialogListAdapter(layoutResId: Int, data: List<IconInfo>) : BaseAdapter<IconInfo>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, position: Int, item: IconInfo) {
        val titleTv = holder.getView<TextView>(R.id.name)
        val icon = holder.getView<ImageView>(com.galdeza.aegis.R.id.icon)
        titleTv.text = item.title
        // item.icon is used as a drawable resource id.
        icon.setImageResource(item.icon)
    }


}
