/*
 * Binds the home screen's channel buttons, each with an image and title, and pads only the two
 * ends of the row with spacer views.
 */
package com.galdeza.aegis.ui.adapter

import android.view.View
import android.widget.Space
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.aegis.R
import com.galdeza.client.shop.model.IndexDataBean
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.common.utils.ImageLeader
import com.makeramen.roundedimageview.RoundedImageView

class HomeApplicationChannelAdapter(layoutResId: Int, data: MutableList<IndexDataBean.BtnBean>?) :
    BaseAdapter<IndexDataBean.BtnBean>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, position: Int, item: IndexDataBean.BtnBean) {
        val mLeftSpace = holder.getView<Space>(R.id.mLeftSpace)
        val mRoundedImageView = holder.getView<RoundedImageView>(R.id.mRoundedImageView)
        val mTitleTextView = holder.getView<TextView>(R.id.mTitleTextView)
        val mRightSpace = holder.getView<Space>(R.id.mRightSpace)
        // Only position 0 keeps its left spacer.
        mLeftSpace.visibility = if (position == 0) View.VISIBLE else View.GONE
        ImageLeader.setImageBig(item.image, mRoundedImageView)
        mTitleTextView.text = item.title
        // The right spacer shows only on the last item: with 4 buttons only position 3 shows it,
        // and a single button shows both spacers.
        mRightSpace.visibility = if (data.size - 1 != position) View.GONE else View.VISIBLE
    }
}
