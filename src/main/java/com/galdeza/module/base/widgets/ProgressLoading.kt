/*
 * Shows a modal spinner dialog. Callers get one from newInstance and toggle it with showLoading
 * and hideLoading, which check isShowing first, so a repeated call does nothing.
 */
package com.galdeza.module.base.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.ProgressBar

/**
 * Modal loading indicator: a spinner in a dialog without frame.
 */
class ProgressLoading private constructor(context: Context) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(ProgressBar(context))
        // The transparent window background leaves only the spinner visible, without a dialog
        // frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The back key cancels the dialog, but taps outside it do not.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    fun showLoading() {
        if (!isShowing) {
            show()
        }
    }

    fun hideLoading() {
        if (isShowing) {
            dismiss()
        }
    }

    /**
     * Releases the dialog when its screen goes away.
     */
    fun gc() {
        hideLoading()
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context): ProgressLoading = ProgressLoading(context)
    }
}
