/*
 * Shows a store's templates in a two-column refreshable grid and lets the user start a weekly menu
 * from one of them or from scratch. The store id and title come from the extras that newIntent
 * writes. processingLogic reads them and fetches the list for that id, and refresh or load-more
 * fetch it again. Tapping the add row or a grid item opens a confirmation dialog. Confirming sends
 * a create request with the chosen id, and a successful reply opens ProductsSetUpActivity for the
 * returned template.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.GridLayoutManager

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.RepastApi
import com.galdeza.client.shop.model.StoreTemplateListDataBean
import com.galdeza.client.shop.ui.adapter.TemplateAdapter
import com.galdeza.client.shop.utils.MyDialogUtil
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_create_store_template.*

/*
* @description: 选择模板
*/
class CreateStoreTemplateActivity : MyBaseActivity() {
    // Assigned in initView. Item clicks and list results use it, so it must be set before them,
    // because reading an unassigned lateinit throws.
    private lateinit var mTemplateAdapter: TemplateAdapter

    //门店id
    private var mStoreId = ""
    //门店名称
    private var mStoreTitle = ""

    override fun loadViewLayout() {
        setContentView(R.layout.activity_create_store_template)
    }

    override fun initView() {
        //布局管理
        mMyRecyclerView.layoutManager = GridLayoutManager(mContext, 2)
        //列表适配器
        mTemplateAdapter = TemplateAdapter(R.layout.shop_item_weekly_grourment_temple, null)
        mMyRecyclerView.adapter = mTemplateAdapter
    }

    override fun initListener() {
        // "0" asks for a new template instead of one based on an existing id.
        mAddFoodsLinearLayout.setOnClickListener { showCreateStoreTemplateDialog("0") }
        //条目点击
        mTemplateAdapter.setOnItemClickListener { adapter, view, position ->
            val storeTemplateListDataBean = mTemplateAdapter.data[position] as StoreTemplateListDataBean?
            if (storeTemplateListDataBean != null) {
                showCreateStoreTemplateDialog(storeTemplateListDataBean.id.toString())
            }
        }
        //上拉加载 下拉刷新
        mMyRecyclerView.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Both handlers request the whole list for mStoreId again, and no page value is
                // passed.
                getTemplateList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getTemplateList()

            }

        })
    }

    override fun processingLogic() {
        // The !! throws if the extra is missing, but newIntent always puts both keys.
        mStoreId = intent.getStringExtra(STORE_ID)!!
        mStoreTitle = intent.getStringExtra(STORE_TITLE)!!
        getTemplateList()
    }

    /**
     * 获取门店模板列表
     */
    private fun getTemplateList() {
        RepastApi.getTemplateList(mStoreId).convertExecute(object : OnRequestListener<List<StoreTemplateListDataBean>>(this) {
            override fun onSuccess(bean: List<StoreTemplateListDataBean>) {
                mMyRecyclerView.handlerSuccess(mTemplateAdapter, bean)
            }

            override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                super.onFailed(isResultError, status, message)
                // Runs the listener's default failure handling first, then passes the status to
                // the list view.
                mMyRecyclerView.handlerError(mTemplateAdapter, status)
            }
        }, this)
    }

    /**
     * 提示创建周菜单与模板
     * //id  0新建 否则已经有的模板
     */
    private fun showCreateStoreTemplateDialog(id: String) {
        MyDialogUtil.showCreateWeekMenuDialog(this, mStoreTitle, object : MyDialogUtil.OnRefusedDialogListener {
            override fun onClickConfirm(menuNum: String) {
                // The entered menuNum is ignored, and only the id fixed when the dialog was opened
                // is sent.
                createStoreTemplate(id)
            }
        })
    }

    /**
     * 创建门店模板
     */
    private fun createStoreTemplate(id: String) {
        RepastApi.createStoreTemplate(id, mStoreId).convertExecute(object : OnRequestListener<StoreTemplateListDataBean>(this) {

            override fun onSuccess(bean: StoreTemplateListDataBean) {
                // Uses the id from the server reply rather than the id that was sent, so creating
                // from "0" still opens the new template.
                startActivity(ProductsSetUpActivity.newIntent(mContext, bean.id.toString(), 0, mStoreId))
            }
        }, this)
    }


    companion object {
        private const val STORE_ID = "store_id"
        private const val STORE_TITLE = "store_title"
        /**
         * 查看入口
         */
        fun newIntent(context: Context, storeId: String, storeTitle: String): Intent {
            // Both values are read back with !! in processingLogic, so callers must go through
            // this method.
            return Intent(context, CreateStoreTemplateActivity::class.java).apply {
                putExtra(STORE_ID, storeId)
                putExtra(STORE_TITLE, storeTitle)
            }
        }
    }
}
