/*
 * Quick-adapter base that gives subclasses a position counted from the first data item rather than
 * from the top of the list. It also adds helpers to remove an item by equality or append one.
 */
package com.galdeza.module.base.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 *    desc   : 基类适配器
 */
abstract class BaseAdapter<T>(layoutResId: Int, data: List<T>?) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId, data) {


    /**
     *  去掉头部之后真正呈现的position是从头部到底的位置
     */
    override fun convert(holder: BaseViewHolder, item: T) {
        // With two headers, the row at layout position 5 reaches the subclass as position 3.
        convert(holder, holder.layoutPosition - headerLayoutCount, item)
    }

    /**
     * 此处是为了让子类的convert方法触发时的position是去掉头部后的position
     */
    protected abstract fun convert(holder: BaseViewHolder, position: Int, item: T)


    fun removeItem(oldItem: T) {
        val index = data.indexOf(oldItem)
        // An item not found in the list is ignored.
        if (index == -1) return
        remove(index)
    }

    fun addItemAtLast(item: T) {
        addData(item)
    }
}
