/*
 * Shows DarenDynamicBean entries. Each bind hands the activity, this adapter, the holder and the
 * item to DarenDynamicUtils.setDarenDynamic, which does all the view work, so changes to row
 * appearance belong there.
 */
package com.galdeza.client.shop.ui.adapter

import android.app.Activity

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.model.DarenDynamicBean
import com.galdeza.client.shop.utils.DarenDynamicUtils
import com.galdeza.module.base.ui.adapter.BaseAdapter

class NewHomeDarenAdapter(private val mActivity: Activity, layoutResId: Int, data: MutableList<DarenDynamicBean>?) : BaseAdapter<DarenDynamicBean>(layoutResId, data) {

    var mIsShowUserInfo = true

    override fun convert(holder: BaseViewHolder, position: Int, item: DarenDynamicBean) {
        DarenDynamicUtils.setDarenDynamic(
                mActivity,
                this,
                holder,
                item)
    }


}
