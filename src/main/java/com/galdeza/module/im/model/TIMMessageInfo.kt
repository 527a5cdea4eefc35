/*
 * Wraps an SDK message as a multi-type list item and derives the item's view type from the
 * message's first element.
 */
package com.galdeza.module.im.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage

class TIMMessageInfo (val timMessage: TIMMessage) : MultiItemEntity {
    override fun getItemType(): Int {
        var result = 0
        when(timMessage.getElement(0).type){
            TIMElemType.Text->{
                // A text message from the logged-in user gives 1 and one from anyone else gives 2.
                // Any other element type keeps 0.
                result = if(timMessage.sender!= TIMManager.getInstance().loginUser) 2 else 1
            }
            else -> {}
        }
        return result
    }
}
