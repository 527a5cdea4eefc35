/*
 * Binds each IM conversation to a row from the caller-supplied layout, showing its peer in the
 * name view.
 */
package com.galdeza.module.im.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.im.R
import com.tencent.imsdk.TIMConversation
import java.util.Random

class ConversationListAdapter(layoutResId: Int,data: List<TIMConversation>?) :BaseAdapter<TIMConversation>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, position: Int, item: TIMConversation) {
        // Random().nextInt() also sets the alpha bits, so the color and transparency change on
        // every bind.
        holder.itemView.setBackgroundColor(Random().nextInt())
        holder.setText(R.id.name,item.peer)
    }
}
