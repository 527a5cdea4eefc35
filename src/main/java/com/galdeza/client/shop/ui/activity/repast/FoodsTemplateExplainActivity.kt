/*
 * Shows a single remark image whose kind is chosen by an integer type. A type of 1 selects the
 * "模板说明" title and readTemplateRemark, and any other value selects "配置说明" and readConfigRemark.
 * processingLogic reads the type, defaulting to 1 when the extra is absent, and sets the title. It
 * then calls templateList, which requests the remark for the current user and loads the returned
 * simg into mImageView.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.getRepastApi
import com.galdeza.client.shop.model.SimgDataBean
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.ImageLeader
import com.galdeza.module.common.utils.UserUtils
import kotlinx.android.synthetic.main.activity_foods_template_explain.*

/**
 * 模板说明 / 配置说明
 */
class FoodsTemplateExplainActivity : MyBaseActivity() {
    companion object {

        const val TYPE = "type"

        fun newIntent(context: Context, type: Int): Intent {
            val intent = Intent(context, FoodsTemplateExplainActivity::class.java)
            intent.putExtra(TYPE, type)
            return intent
        }
    }

    private var mType = 1

    override fun loadViewLayout() {
        setContentView(R.layout.activity_foods_template_explain)
    }

    override fun initView() {

    }

    override fun initListener() {

    }

    override fun processingLogic() {
        // A missing extra falls back to 1, so the template remark is the default.
        mType = intent.getIntExtra(TYPE, 1)

        mHeaderBar.titleTextView.text = if (1 == mType) "模板说明" else "配置说明"

        templateList()
    }

    private fun templateList() {
        val uid = UserUtils.getUid(this)
        // TextUtils.isEmpty is true for null as well, so without a user id no request is made and
        // the title shows with no image.
        if (TextUtils.isEmpty(uid)) return
        // For example, newIntent(context, 2) reaches this branch as not 1 and calls
        // readConfigRemark.
        val observable = if (1 == mType)
            getRepastApi().readTemplateRemark(uid!!)
        else
            getRepastApi().readConfigRemark(uid!!)
        observable.convertExecute(object : OnRequestListener<SimgDataBean>(this) {
            override fun onSuccess(bean: SimgDataBean) {

                val simg = bean.simg//图片地址
                ImageLeader.setImageBig(simg, mImageView)

            }
        }, this)
    }


}
