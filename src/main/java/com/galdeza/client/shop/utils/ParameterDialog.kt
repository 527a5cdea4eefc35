/*
 * Shows a dialog for entering a parameter name and its content. It inflates a layout, shows it
 * through DialogBuilder at three quarters of the screen width, and wires the cancel and save
 * buttons. Save trims both fields but requires only the name to be non-empty. It then passes both
 * values to the optional callback and closes the dialog.
 */
package com.galdeza.client.shop.utils

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.galdeza.client.shop.R
import com.galdeza.module.base.utils.DialogBuilder
import com.galdeza.module.base.utils.InputMethodUtils
import com.galdeza.module.base.utils.ToastManager

object ParameterDialog {
   fun showParameterDialog(activity: Activity,
                           listener: ((String,String)->Unit)? = null):Dialog{
       val dialogContentView = View.inflate(activity, R.layout.dialog_parameter_view, null)
       val builder = DialogBuilder.create(activity).setView(dialogContentView as ViewGroup)
           .setWidthScale(0.75)
           .show()
       val mParameterValueName = dialogContentView.findViewById<EditText>(R.id.parameterName)
       val mParameterValueContent = dialogContentView.findViewById<EditText>(R.id.parameterContent)
       val mCancelButton = dialogContentView.findViewById<TextView>(R.id.mCancelButton)
       val mSaveButton = dialogContentView.findViewById<TextView>(R.id.mSaveButton)

       mCancelButton.setOnClickListener {
           // Cancel hides the keyboard through the content field before dismissing.
           InputMethodUtils.hideInputMethod(mParameterValueContent)
           builder.dismiss()
       }
       mSaveButton.setOnClickListener {
           val parameterValueName = mParameterValueName.text.toString().trim()
           val parameterValueContent = mParameterValueContent.text.toString().trim()
           // Only the name is validated. A name "Color" with a blank content is passed as
           // ("Color", "").
           if (TextUtils.isEmpty(parameterValueName)) {
               ToastManager.showShortToast("请输入参数名称")
           } else {
               // With no listener, a valid save just closes the dialog.
               listener?.invoke(parameterValueName, parameterValueContent)
               builder.dismiss()
           }
       }
       // The dialog is already showing when returned, because show() ran before the views were
       // wired.
       return builder.dialog
   }
}
