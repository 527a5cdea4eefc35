/*
 * Shows a store's templates in a two-column grid and starts template creation from them. The store
 * id and title come from the launching intent, and the list is then fetched for that store id.
 * Tapping the add button or a template opens a confirm dialog carrying a template id. On confirm,
 * a create request is sent for that id and store, and the setup screen opens for the template the
 * server returns.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.GridLayoutManager

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.repastApi
import com.galdeza.client.shop.model.StoreTemplateListDataBean
import com.galdeza.client.shop.ui.adapter.TemplateAdapter
import com.galdeza.client.shop.utils.MyDialogUtil
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_create_store_template.*

class FoodClassificationActivity : MyBaseActivity() {

    // Empty until processingLogic copies it from the intent; both the list request and the create
    // request send it.
    private var mStoreId = ""
    // Read from the intent and only passed to the confirm dialog.
    private var mStoreTitle = ""

    // Assigned in initView; initListener and the request callbacks use it, so reading it before
    // initView throws UninitializedPropertyAccessException.
    private lateinit var mTemplateAdapter: TemplateAdapter

    override fun loadViewLayout() {
        setContentView(R.layout.activity_create_store_template)
    }

    override fun initView() {

        mMyRecyclerView.layoutManager = GridLayoutManager(mContext, 2)

        // Starts with null data; the list request fills it later through handlerSuccess.
        mTemplateAdapter = TemplateAdapter(R.layout.shop_item_weekly_grourment_temple, null)

        mMyRecyclerView.adapter = mTemplateAdapter
    }

    override fun initListener() {

        // The add button sends the fixed id "0" through the same dialog and create flow as tapping
        // a template.
        mAddFoodsLinearLayout.setOnClickListener { showCreateStoreTemplateDialog("0") }

        //点击商品模板
        mTemplateAdapter.setOnItemClickListener { _, _, position ->
            mTemplateAdapter.data[position]?.let {
                // The safe call skips the dialog when the entry at that position is null.
                showCreateStoreTemplateDialog(it.id.toString())
            }
        }

        // Refresh and load more both send the same request with only the store id and no page
        // value, so each reloads the whole list.
        mMyRecyclerView.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getTemplateList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getTemplateList()
            }
        })
    }

    override fun processingLogic() {
        // The !! throws a NullPointerException if the activity was started without these extras;
        // newIntent supplies both.
        mStoreId = intent.getStringExtra(STORE_ID)!!
        mStoreTitle = intent.getStringExtra(STORE_TITLE)!!

        getTemplateList()
    }

    private fun getTemplateList() {
        repastApi.getTemplateList(mStoreId).convertExecute(object : OnRequestListener<List<StoreTemplateListDataBean>>(this) {
            override fun onSuccess(bean: List<StoreTemplateListDataBean>) {
                mMyRecyclerView.handlerSuccess(mTemplateAdapter, bean)
            }

            override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                // Base failure handling runs first, then the status goes to the list view so it
                // can show its error state.
                super.onFailed(isResultError, status, message)
                mMyRecyclerView.handlerError(mTemplateAdapter,status)
            }
        },this)
    }

    /**
     * 显示 创建商品模板弹窗
     * */
    private fun showCreateStoreTemplateDialog(id: String) {
        // The text returned by the dialog is ignored; only the id captured when the dialog opened
        // reaches createStoreTemplate.
        MyDialogUtil.showCreateWeekMenuDialog(this, mStoreTitle, object : MyDialogUtil.OnRefusedDialogListener {
            override fun onClickConfirm(value: String?) {
                createStoreTemplate(id)
            }
        })
    }

    /**
     * 继续设置
     * */
    private fun createStoreTemplate(templateId: String) {
        repastApi.createStoreTemplate(templateId, mStoreId).convertExecute(object : OnRequestListener<StoreTemplateListDataBean>(this) {
            override fun onSuccess(bean: StoreTemplateListDataBean) {
                // Opens the setup screen with the id of the template in the response, not the id
                // that was sent, plus 0 and the store id; failures get only the base listener's
                // handling.
                startActivity(ProductsSetUpActivity.newIntent(mContext, bean.id.toString(), 0, mStoreId))
            }
        },this)
    }

    companion object {
        private const val STORE_ID = "store_id"
        private const val STORE_TITLE = "store_title"

        /**
         * Puts in both extras that processingLogic requires.
         */
        fun newIntent(context: Context, storeId: String, storeTitle: String): Intent {
            val intent = Intent(context, FoodClassificationActivity::class.java)
            intent.putExtra(STORE_ID, storeId)
            intent.putExtra(STORE_TITLE, storeTitle)
            return intent
        }
    }
}
