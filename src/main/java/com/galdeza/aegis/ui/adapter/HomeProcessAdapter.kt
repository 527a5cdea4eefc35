/*
 * Draws a row of process steps in which every step before mState uses the complete background,
 * icon and white text, and the remaining steps use the incomplete look.
 */
package com.galdeza.aegis.ui.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.aegis.R
import com.galdeza.module.base.ui.adapter.BaseAdapter

class HomeProcessAdapter(layoutResId: Int, data: MutableList<String>?) :
        BaseAdapter<String>(layoutResId, data) {

    /**
     * Count of completed steps: with 2, positions 0 and 1 show as complete. It is a plain field,
     * so rows change only when they are next bound.
     */
    var mState: Int = 0

    override fun convert(holder: BaseViewHolder, position: Int, item: String) {
        val mProcessLayout = holder.getView<LinearLayout>(R.id.mProcessLayout)
        val mProcessImageView = holder.getView<ImageView>(R.id.mProcessImageView)
        val mProcessTextView = holder.getView<TextView>(R.id.mProcessTextView)
        mProcessLayout.setBackgroundResource(if (mState > position) R.drawable.shape_bg_process_complete else R.drawable.shape_bg_process_no_complete)
        mProcessImageView.setImageResource(if (mState > position) R.mipmap.ic_new_process_complete else R.mipmap.ic_new_process_no_complete)
        mProcessTextView.setTextColor(Color.parseColor(if (mState > position) "#ffffffff" else "#ff999999"))
        mProcessTextView.text = item
    }
}
