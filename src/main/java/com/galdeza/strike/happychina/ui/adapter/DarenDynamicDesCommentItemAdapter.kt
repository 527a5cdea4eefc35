/*
 * Binds each CommentDataBean into one comment row. The row shows the commenter's avatar and name,
 * plus an author badge when the comment is marked as by the author. Below that, the comment text
 * is followed by its posting time, formatted as month-day and hour:minute and styled as a small
 * grey span.
 */
package com.galdeza.strike.happychina.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.CommentDataBean
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.base.utils.DateUtils
import com.galdeza.module.common.utils.ImageLeader
import com.galdeza.module.common.utils.NumberFormatUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.zrq.spanbuilder.Spans

import mehdi.sakout.fancybuttons.FancyButton

class DarenDynamicDesCommentItemAdapter
constructor(layoutResId: Int, data: List<CommentDataBean>?) : BaseAdapter<CommentDataBean>(layoutResId, data) {



    override fun convert(holder: BaseViewHolder, position: Int, item: CommentDataBean) {
        val mCommentUserInfoImageView = holder.getView<RoundedImageView>(R.id.mCommentUserImageView)
        val mCommentUserNameTextView = holder.getView<TextView>(R.id.mCommentUserNameTextView)
        val mCommentAuthorFancyButton = holder.getView<FancyButton>(R.id.mCommentAuthorFancyButton)
        val mCommentContentTextView = holder.getView<TextView>(R.id.mCommentContentTextView)

        val mCommentUserImg = item.user_img
        ImageLeader.setImageSmall(mCommentUserImg, mCommentUserInfoImageView)
        mCommentUserNameTextView.text = item.user_name

        val is_author = item.is_author
        // Only the exact string "1" shows the badge. A null value or any other value hides it with
        // GONE, so the badge takes no space.
        if ("1"==is_author) {
            mCommentAuthorFancyButton.visibility = View.VISIBLE
        } else {
            mCommentAuthorFancyButton.visibility = View.GONE
        }
        val addtime = item.addtime
        // addtime is read as seconds and multiplied by 1000 for milliseconds. For example, "60"
        // becomes 60000 ms before it is formatted with "MM-dd HH:mm".
        val time = DateUtils.getSimpleDateFormatFormat(NumberFormatUtils.toLong(addtime) * 1000, "MM-dd HH:mm")
        val mSpannebuilder11 = Spans.builder()
        // The content comes first, then two spaces and the time. The grey colour and size 11 are
        // set after the time text is appended.
        mCommentContentTextView.text = mSpannebuilder11.text(item.content)
                .text("  $time")
                .color(Color.parseColor("#ff999999"))
                .size(11)
                .build()
    }

}
