/*
 * Shows a dialog for editing a goods count. It inflates a layout, shows it through DialogBuilder
 * at three quarters of the screen width, and then fills in the icon, title and count fields. Save
 * trims the entered text and passes only a non-empty value to the optional callback before closing
 * the dialog. Empty input shows a short toast and leaves the dialog open.
 */
package com.galdeza.client.shop.utils

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.galdeza.client.shop.R
import com.galdeza.module.base.utils.DialogBuilder
import com.galdeza.module.base.utils.InputMethodUtils
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.utils.ImageLeader

object GoodsDialogUtil {

    fun showEditGoodsCountDialog(
        activity: Activity,
        simg: String?,
        title: String?,
        count: String?,
        listener: ((String) -> Unit)? = null
    ): Dialog {
        val dialogContentView = View.inflate(activity, R.layout.dialog_edit_goods_count_view, null)
        // The dialog is shown here, before its views are filled in below, so the Dialog returned
        // at the end is already visible.
        val builder = DialogBuilder.create(activity)
            .setView(dialogContentView as ViewGroup)
            .setWidthScale(0.75)
            .show()
        val mGoodsIconIv = dialogContentView.findViewById<ImageView>(R.id.mGoodsIconIv)
        val mGoodsTitleTv = dialogContentView.findViewById<TextView>(R.id.mGoodsTitleTv)
        val mGoodsCountEt = dialogContentView.findViewById<EditText>(R.id.mGoodsCountEt)
        val mCancelButtonTv = dialogContentView.findViewById<TextView>(R.id.mCancelButtonTv)
        val mSaveButtonTv = dialogContentView.findViewById<TextView>(R.id.mSaveButtonTv)
        ImageLeader.setImageSmall(simg, mGoodsIconIv)
        mGoodsTitleTv.text = title
        mGoodsCountEt.setText(count)
        mCancelButtonTv.setOnClickListener {
            // The keyboard is hidden through the count field before dismissing, so it does not
            // stay up after the dialog closes.
            InputMethodUtils.hideInputMethod(mGoodsCountEt)
            builder.dismiss()
        }
        mSaveButtonTv.setOnClickListener {
            // Because of the trim, input of only spaces counts as empty. No numeric check is done,
            // so text such as "12a" reaches the listener unchanged.
            val countStr = mGoodsCountEt.text.toString().trim()
            if (TextUtils.isEmpty(countStr)) {
                ToastManager.showShortToast("请输入库存数量")
            } else {
                // With no listener, a non-empty save just closes the dialog.
                listener?.invoke(countStr)
                builder.dismiss()
            }
        }
        // The dialog comes from the builder so the caller can dismiss or inspect it from outside.
        return builder.dialog
    }


}
