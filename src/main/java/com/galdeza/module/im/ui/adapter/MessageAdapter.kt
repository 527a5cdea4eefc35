/*
 * Renders chat messages as a multi-type list. Each TIMMessageInfo reports an item type, the init
 * block maps each type to a layout, and convert fills text-message rows from the message's first
 * element.
 */
package com.galdeza.module.im.ui.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.module.im.R
import com.galdeza.module.im.model.TIMMessageInfo
import com.tencent.imsdk.TIMTextElem

class MessageAdapter(data: MutableList<TIMMessageInfo>?)  : BaseMultiItemQuickAdapter<TIMMessageInfo, BaseViewHolder>(data) {

    /**
     * These are the type codes returned by TIMMessageInfo.itemType, and each one needs a layout
     * registered in init.
     */
    companion object {
        const val STYLE_NO = 0//无样式
        const val STYLE_MESSAGE_TEXT_SELF = 1//文本消息样式(自己的)
        const val STYLE_MESSAGE_TEXT_OTHER = 2//文本消息样式(对方的)
    }

    init {
        addItemType(STYLE_NO, R.layout.im_item_message_no)
        addItemType(STYLE_MESSAGE_TEXT_SELF, R.layout.im_item_message_text_self)
        addItemType(STYLE_MESSAGE_TEXT_OTHER, R.layout.im_item_message_text_other)
    }

    override fun convert(helper: BaseViewHolder, item: TIMMessageInfo) {
        val elem = item.timMessage.getElement(0)
        // STYLE_NO rows get no binding. Both text styles read the first element as text and differ
        // only in the layout registered for them.
        when (item.itemType) {
            STYLE_MESSAGE_TEXT_SELF -> {
                val timTextElem= elem as TIMTextElem
                helper.setText(R.id.mContentTv,timTextElem.text)
            }
            STYLE_MESSAGE_TEXT_OTHER -> {
                val timTextElem= elem as TIMTextElem
                helper.setText(R.id.mContentTv,timTextElem.text)
            }
        }
    }
}
