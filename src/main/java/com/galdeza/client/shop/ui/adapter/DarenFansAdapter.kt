/*
 * Binds each fan row in the fans list, loading the avatar from faceUrl and showing the nickname. A
 * top spacer is shown only on the first row, which puts a gap above the list.
 */
package com.galdeza.client.shop.ui.adapter

import android.view.View
import android.widget.Space
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.FansListDataBean
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.common.utils.ImageLeader
import com.makeramen.roundedimageview.RoundedImageView

/**
 * 粉丝列表
 * */
class DarenFansAdapter(layoutResId: Int, data: MutableList<FansListDataBean.FansBean>?) :
    BaseAdapter<FansListDataBean.FansBean>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, position: Int, item: FansListDataBean.FansBean) {
        val topSpace = holder.itemView.findViewById<Space>(R.id.mTopSpace)
        val fansImageView = holder.itemView.findViewById<RoundedImageView>(R.id.mFansImageView)
        val fansNameTextView = holder.itemView.findViewById<TextView>(R.id.mFansNameTextView)

        // Set on every bind because rows are recycled; a reused view that was first at one point
        // must hide the spacer elsewhere.
        topSpace.visibility = if (position == 0) View.VISIBLE else View.GONE
        ImageLeader.setImageSmall(item.faceUrl, fansImageView)
        fansNameTextView.text = item.nickName
    }
}
