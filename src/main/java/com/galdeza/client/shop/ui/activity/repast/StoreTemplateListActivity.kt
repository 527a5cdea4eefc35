/*
 * Lists the templates of one store and lets the user open or create them. The store id comes in
 * through newIntent and is read in processingLogic. It drives the getStoreTemplate request, whose
 * success fills the adapter and puts the store name in the header's right text. initView must run
 * before initListener, because the item listener is set on the lateinit adapter that initView
 * creates.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.repastApi
import com.galdeza.client.shop.model.StoreTemplateDataBean
import com.galdeza.client.shop.ui.adapter.StoreTemplateAdapter
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.ui.activity.MyBaseActivity
import kotlinx.android.synthetic.main.activity_store_template_list.*

/**
 * 店铺模板列表页
 */
class StoreTemplateListActivity : MyBaseActivity() {

    companion object {
        /**
         * Extra key shared by newIntent and processingLogic, so the two must use the same key for
         * the id to arrive.
         */
        private const val STORE_ID = "store_id"

        fun newIntent(context: Context, storeId: String) : Intent {
            return Intent(context, StoreTemplateListActivity::class.java).apply {
                putExtra(STORE_ID, storeId)
            }
        }
    }

    private var mStoreId = ""
    private lateinit var mStoreTemplateAdapter: StoreTemplateAdapter

    override fun loadViewLayout() {
        setContentView(R.layout.activity_store_template_list)
    }

    override fun initView() {
        // The store name shown here can be long, so it is held to one line and cut with an
        // ellipsis at the end.
        mHeaderBar.rightTextView.run {
            textSize = 12f
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }

        mMyRecyclerView.layoutManager = LinearLayoutManager(mContext)

        mStoreTemplateAdapter = StoreTemplateAdapter(R.layout.shop_item_store_template, null)
        mMyRecyclerView.adapter = mStoreTemplateAdapter
    }

    override fun initListener() {
        mAddFoodsLinearLayout.setOnClickListener {
            // Clicks do nothing while the bottom label reads "添加模板". Otherwise the header text is
            // sent as the name, and that text stays empty until the load succeeds.
            if (mBottomTextView.text.toString().trim() != "添加模板") {
                val name = mHeaderBar.rightTextView.text.toString().trim()
                startActivity(CreateStoreTemplateActivity.newIntent(mContext, mStoreId, name))
            }
        }

        // Tapping a row opens product setup with that template's id, 0 and the store id. A null
        // row at that position shows an error toast instead.
        mStoreTemplateAdapter.setOnItemClickListener { _, _, position ->
            mStoreTemplateAdapter.data[position]?.let {
                startActivity(ProductsSetUpActivity.newIntent(mContext, it.id.toString(), 0, mStoreId))
            } ?: ToastManager.showShortToast("数据加载错误")

        }
    }

    override fun processingLogic() {
        // Throws if the extra is absent, so the screen must be opened through newIntent.
        mStoreId = intent.getStringExtra(STORE_ID)!!
        getStoreTemplate()
    }

    private fun getStoreTemplate() {
        repastApi.getStoreTemplate(mStoreId).convertExecute(object : OnRequestListener<StoreTemplateDataBean>(this) {
            override fun onSuccess(bean: StoreTemplateDataBean) {
                mMyRecyclerView.handlerSuccess(mStoreTemplateAdapter, bean.list)
                // The header's right text becomes visible only after a successful load.
                mHeaderBar.rightTextView.visibility = View.VISIBLE
                mHeaderBar.rightTextView.text = bean.storeName
            }

            override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                super.onFailed(isResultError, status, message)

                mMyRecyclerView.handlerError(mStoreTemplateAdapter, status)
            }
        }, this)
    }
}
