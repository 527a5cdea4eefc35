/*
 * Inflates the close_dialog layout into a DialogBuilder shown at width scale 0.72 and wires its
 * two text buttons. Either button dismisses the dialog before notifying the optional listener, and
 * the caller gets back the underlying Dialog.
 */
package com.galdeza.aegis.utils

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView

import com.galdeza.aegis.R
import com.galdeza.module.base.utils.DialogBuilder

object CloseDialogUtil {

    @JvmStatic
    fun closeDialog(activity: Activity, clickListener: OnButtonClickListener?): Dialog {
        val inflate = View.inflate(activity, R.layout.close_dialog, null)
        val dialogLeftTextView: TextView = inflate.findViewById(R.id.mDialogLeftTextView)
        val dialogRightTextView: TextView = inflate.findViewById(R.id.mDialogRightTextView)
        // show() runs before the click handlers are attached, so the dialog is already on screen
        // when this method returns.
        val dialog = DialogBuilder.create(activity).setView(inflate)
                .setWidthScale(0.72)
                .show()
        dialogLeftTextView.setOnClickListener {
            dialog.dismiss()
            clickListener?.onLeftButtonClick(dialog)
        }
        dialogRightTextView.setOnClickListener {
            dialog.dismiss()
            clickListener?.onRightOrCenterButtonClick(dialog)
        }
        dialog.setCancelable(true)
        return dialog.getDialog()
    }

    interface OnButtonClickListener {

        /**
         * Both callbacks receive the DialogBuilder, not the returned Dialog, and they fire after
         * the dialog has been dismissed.
         */
        fun onLeftButtonClick(dialog: DialogBuilder)

        fun onRightOrCenterButtonClick(dialog: DialogBuilder)

    }
}
