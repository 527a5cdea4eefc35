/*
 * Shows a confirmation dialog for picking a friend or group. The dialog uses a custom layout whose
 * message text has the name part tinted orange. Both buttons dismiss the dialog first and then
 * pass the builder to the optional listener: the left button for cancel, the right one for
 * confirm.
 */
package com.galdeza.module.im.utils

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.galdeza.module.base.utils.DialogBuilder
import com.galdeza.module.im.R

/**
 * 选择成员或群弹框
 */
object SelectMemberDialogUtil {

    @JvmStatic
    fun selectFriendsDialog(activity: Activity, content: CharSequence?, name: CharSequence?, clickListener: OnButtonClickListener?, vararg btnTexts: CharSequence): Dialog {
        // 自定义布局对话框
        val selectFriendsView = View.inflate(activity, R.layout.select_friends_dialog, null)
        //确定取消按钮
        val select_cancle = selectFriendsView.findViewById<Button>(R.id.select_cancle)
        val select_sure = selectFriendsView.findViewById<Button>(R.id.select_sure)

        val Scontent = selectFriendsView.findViewById<TextView>(R.id.content)

        val allLength: Int = content.toString().length
        val contentLength: Int = name.toString().length
        // 名称部分着色
        val style = SpannableStringBuilder(content)
        // The name is expected at the end of the content, followed by exactly one character; e.g.
        // content "Send to Tom?" (12 chars) and name "Tom" (3) give a span from 8 to 11 with the
        // end exclusive, which tints just "Tom".
        style.setSpan(ForegroundColorSpan(Color.parseColor("#FD862E")), allLength - contentLength - 1, allLength - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        Scontent.text = style

        // show() runs before the listeners are attached, and the returned builder is kept so the
        // click handlers can dismiss it and hand it on.
        val dialogBuilder = DialogBuilder.create(activity)
                .setView(selectFriendsView)
                .setWidthScale(0.72)// 宽度
                .show()

        select_cancle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                dialogBuilder.dismiss()
                clickListener?.onLeftButtonClick(dialogBuilder)
            }
        })

        select_sure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialogBuilder.dismiss()
                clickListener?.onRightOrCenterButtonClick(dialogBuilder)
            }
        })

        dialogBuilder.setCancelable(true)
        // Returns the underlying Dialog of the builder, which is already showing.
        return dialogBuilder.dialog
    }

    /**
     * Both callbacks receive the builder only after it has been dismissed.
     */
    interface OnButtonClickListener {
        /**
         * 左边按钮点击事件
         *
         * @param dialog dialog
         */
        fun onLeftButtonClick(dialog: DialogBuilder)

        /**
         * 右边或中间按钮点击事件
         *
         * @param dialog dialog
         */
        fun onRightOrCenterButtonClick(dialog: DialogBuilder)
    }
}
