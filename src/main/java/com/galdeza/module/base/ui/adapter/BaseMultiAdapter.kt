/*
 * Multi-type quick-adapter base that, like the single-type one, passes subclasses the item
 * position with the header rows subtracted.
 */
package com.galdeza.module.base.ui.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 *  多种类型的基类适配器
 */
abstract class BaseMultiAdapter<T : MultiItemEntity>(data: List<T>?) : BaseMultiItemQuickAdapter<T, BaseViewHolder>(data) {

    override fun convert(holder: BaseViewHolder, item: T) {
        // With one header, layout position 1 becomes position 0.
        convert(holder, holder.layoutPosition - headerLayoutCount, item)
    }

    protected abstract fun convert(holder: BaseViewHolder, position: Int, item: T)
}
