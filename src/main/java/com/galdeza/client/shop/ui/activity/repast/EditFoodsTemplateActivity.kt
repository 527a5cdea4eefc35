/*
 * Lets the user rename or delete one template, identified by an id passed in the launch intent.
 * processingLogic copies the id and title extras into mId and mTitle and pre-fills the name field.
 * The confirm button trims the entered name, rejects an empty one, then sends mId and mTitle to
 * editTemplate. The delete button sends only mId. Either request, on success, shows a toast and
 * calls setResult(), which returns RESULT_OK to the caller and closes the screen.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.repastApi
import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.ui.activity.MyBaseActivity
import kotlinx.android.synthetic.main.activity_edit_foods_template.*

class EditFoodsTemplateActivity : MyBaseActivity() {
    companion object {
        private const val ID = "id"
        private const val TITLE = "title"
        /**
         * Builds the launch intent; id is required because processingLogic reads it with a
         * non-null assertion, while a null title falls back to an empty name.
         */
        fun newIntent(context: Context, id: String, title: String?): Intent {
            val intent = Intent(context, EditFoodsTemplateActivity::class.java)
            intent.putExtra(ID, id)
            intent.putExtra(TITLE, title)
            return intent
        }
    }

    // Stays empty until processingLogic replaces it with the required id extra; both requests send
    // it unchanged.
    private var mId = ""
    // Starts as the intent title. The confirm button overwrites it with the trimmed input before
    // calling editTemplate, which reads this field rather than the text box.
    private var mTitle = ""

    override fun loadViewLayout() {
        setContentView(R.layout.activity_edit_foods_template)
    }

    override fun initView() {
    }

    override fun initListener() {
        // The delete request is sent directly on tap, with no extra prompt and no check of the
        // name field.
        mDeleteTextView.setOnClickListener { delTemplate() }
        mSureTextView.setOnClickListener {
            // Trimming saves " Lunch " as "Lunch", and input of only spaces becomes empty and is
            // rejected below.
            mTitle = mTitleEditText.text.toString().trim()
            if (TextUtils.isEmpty(mTitle)) {
                ToastManager.showShortToast("请输入模板名称")
                return@setOnClickListener
            }
            editTemplate()
        }
    }

    override fun processingLogic() {
        // The id extra must be present; newIntent always puts it, but any other launch without
        // it throws here. A missing title falls back to an empty name.
        mId = intent.getStringExtra(ID)!!
        mTitle = intent.getStringExtra(TITLE) ?: ""
        // Pre-filling means confirming without edits resends the current name.
        mTitleEditText.setText(mTitle)
    }

    /**
     * 编辑模板名称
     * */
    private fun editTemplate() {
        repastApi.editTemplate(mId, mTitle)
                .convertExecute(object : OnRequestListener<BaseResultDataBean>(this) {
                    override fun onSuccess(bean: BaseResultDataBean) {
                        ToastManager.showShortToast("修改成功")
                        setResult()
                    }
                }, this)
    }

    /**
     * 删除模板
     * */
    private fun delTemplate() {
        repastApi.delTemplate(mId)
                .convertExecute(object : OnRequestListener<BaseResultDataBean>(this) {
                    override fun onSuccess(bean: BaseResultDataBean) {
                        ToastManager.showShortToast("删除成功")
                        setResult()
                    }
                }, this)
    }

    // Inside this no-argument helper, the two-argument call resolves to Activity.setResult(int,
    // Intent), not to itself. The empty Intent carries no data, so the caller learns only that
    // something changed.
    private fun setResult() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }
}
