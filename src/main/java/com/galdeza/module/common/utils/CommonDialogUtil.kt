/*
 * Builds and shows a common prompt dialog from one layout. The title is hidden when empty, and the
 * number of button texts decides whether one or two buttons appear. Each button dismisses the
 * dialog before telling the optional listener which side was tapped. The returned Dialog is the
 * one wrapped by the DialogBuilder.
 */
package com.galdeza.module.common.utils

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.galdeza.module.base.utils.DialogBuilder
import com.galdeza.module.common.R

/**
 * 通用提示弹框: title (hidden when empty), message, and one button (centre) or two (left, right).
 */
object CommonDialogUtil {

    /**
     * @param btnTexts one text: a single button, which calls onRightOrCenterButtonClick; two: the
     * left and the right button
     */
    @JvmStatic
    fun commonGeneralDialog(activity: Activity, title: String?, message: CharSequence?, clickListener: OnButtonClickListener?, vararg btnTexts: CharSequence): Dialog {
        val view = View.inflate(activity, R.layout.base_dialog_common_general, null)
        val titleTextView = view.findViewById<TextView>(R.id.mDialogTitleTextView)
        val leftTextView = view.findViewById<TextView>(R.id.mDialogLeftButton)
        val rightTextView = view.findViewById<TextView>(R.id.mDialogRightButton)
        titleTextView.text = title
        titleTextView.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
        view.findViewById<TextView>(R.id.mDialogContentTextView).text = message
        // With more than two texts, only the first two are used; with none, the single right
        // button keeps the layout's text.
        if (btnTexts.size >= 2) {
            leftTextView.text = btnTexts[0]
            rightTextView.text = btnTexts[1]
        } else {
            leftTextView.visibility = View.GONE
            if (btnTexts.isNotEmpty()) rightTextView.text = btnTexts[0]
        }
        // Shown at width scale 0.72 before the listeners are attached; the listeners receive the
        // builder, not the Dialog.
        val dialog = DialogBuilder.create(activity).setView(view)
                .setWidthScale(0.72)
                .show()
        leftTextView.setOnClickListener {
            // Dismissing first means the listener runs with the dialog already closed.
            dialog.dismiss()
            clickListener?.onLeftButtonClick(dialog)
        }
        rightTextView.setOnClickListener {
            dialog.dismiss()
            clickListener?.onRightOrCenterButtonClick(dialog)
        }
        dialog.setCancelable(true)
        return dialog.getDialog()
    }

    interface OnButtonClickListener {

        fun onLeftButtonClick(dialog: DialogBuilder)

        fun onRightOrCenterButtonClick(dialog: DialogBuilder)
    }
}
