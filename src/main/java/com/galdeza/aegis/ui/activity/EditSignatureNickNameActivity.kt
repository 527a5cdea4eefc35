/*
 * Edits either a nickname or a signature on one screen, chosen by a flag passed in the launching
 * intent. newIntent packs the flag and the current text, and initView prefills only the matching
 * field and hides the other. Tapping the header's right text trims the visible field. Non-empty
 * text is returned as RESULT_OK under the result key and the screen closes. Empty text shows a
 * toast and the screen stays open. The caller reads the returned text back through getResult.
 */
package com.galdeza.aegis.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import com.galdeza.aegis.R
import com.galdeza.libs.base.util.AlertUtil
import com.galdeza.module.common.ui.activity.MyBaseActivity
import kotlinx.android.synthetic.main.activity_edit_signature_nick_name.*

class EditSignatureNickNameActivity : MyBaseActivity() {

    companion object {

        private const val P_IS_NICK_NAME = "isNickName"
        private const val P_ORIGIN_STR = "originStr"
        private const val INTENT_NEW_STR = "newStr"

        @JvmStatic
        fun newIntent(context: Context, isNickName: Boolean, originStr: String): Intent {
            return Intent(context, EditSignatureNickNameActivity::class.java).apply {
                putExtra(P_IS_NICK_NAME, isNickName)
                putExtra(P_ORIGIN_STR, originStr)
            }
        }

        /**
         * Reads the text this activity returned. An empty string only means the extra was absent,
         * because a blank value is never sent back.
         */
        @JvmStatic
        fun getResult(data: Intent): String {
            return data.getStringExtra(INTENT_NEW_STR) ?: ""
        }
    }

    // Set once in initView and read again in the click listener so that both use the same field.
    // It defaults to signature mode when the flag is missing.
    var mIsEditNickName = false

    override fun loadViewLayout() {
        setContentView(R.layout.activity_edit_signature_nick_name)
    }

    override fun initView() {
        mIsEditNickName = intent.getBooleanExtra(P_IS_NICK_NAME, false)

        if (mIsEditNickName) {
            mEditNickNameEditText.setText(intent.getStringExtra(P_ORIGIN_STR))
        } else {
            mEditSignatureEditText.setText(intent.getStringExtra(P_ORIGIN_STR))
        }

        // The title and the visible field both follow the same flag, so the header always names
        // the field that can be edited.
        mEditSignatureHeaderBar.setTitleText(if (mIsEditNickName) "设置店铺名" else "设置个性签名")
        mEditSignatureHeaderBar.rightTextView.setTextColor(Color.parseColor("#FF65C368"))

        mEditSignatureEditText.visibility = if (mIsEditNickName) View.GONE else View.VISIBLE
        mEditNickNameEditText.visibility = if (mIsEditNickName) View.VISIBLE else View.GONE
    }

    override fun initListener() {
        mEditSignatureHeaderBar.rightTextView.setOnClickListener {
            val result: String
            if (mIsEditNickName) {
                // Trimming means " Bob " is returned as "Bob", and input of only spaces becomes
                // empty and is rejected below.
                result = mEditNickNameEditText.text.toString().trim()
            } else {
                result = mEditSignatureEditText.text.toString().trim()
            }

            if (result.isNotEmpty()) {
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra(INTENT_NEW_STR, result)
                })
                finish()
            } else {
                // No result is set on this path, so the caller gets nothing unless the user enters
                // text or leaves some other way.
                AlertUtil.showDeftToast(this, "内容不能为空")
            }
        }
    }

    override fun processingLogic() {

    }

}
