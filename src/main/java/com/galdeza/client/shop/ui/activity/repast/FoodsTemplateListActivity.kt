/*
 * Shows the catering templates for the signed-in user, loads them by uid, and reloads them on
 * pull-to-refresh or after the edit screen returns. Tapping the last row asks for a new template
 * name, creates the template, then opens product setup for it. Tapping any other row opens product
 * setup for that template. The edit action opens the edit screen under request code 500, which
 * onActivityResult checks before reloading.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.repastApi
import com.galdeza.client.shop.model.StoreTemplateListDataBean
import com.galdeza.client.shop.model.TemplateListDataBean
import com.galdeza.client.shop.ui.adapter.FoodsTemplateAdapter
import com.galdeza.client.shop.utils.MyDialogUtil
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.UserUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_foods_template_list.*

/**
 *
 * @description: 餐饮模板列表
 */
class FoodsTemplateListActivity : MyBaseActivity() {
    companion object {
        fun newIntent(context: Context) = Intent(context, FoodsTemplateListActivity::class.java)
    }

    // Naming dialog, built on first use and kept, so later taps show the same instance again
    // instead of building a new one.
    private var alertDialog: Dialog? = null
    private lateinit var mFoodsTemplateAdapter: FoodsTemplateAdapter

    override fun loadViewLayout() {
        setContentView(R.layout.activity_foods_template_list)
    }

    // Assigns the lateinit adapter; reading it before this runs throws.
    override fun initView() {
        // Header right text is kept to one 12sp line and cut with an ellipsis at the end.
        mHeaderBar.rightTextView.textSize = 12f
        mHeaderBar.rightTextView.maxLines = 1
        mHeaderBar.rightTextView.ellipsize = TextUtils.TruncateAt.END
        mMyRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mMyRecyclerView.setPullRefreshAndLoadingMoreEnabled(true, false)
        // The adapter starts with no data; rows arrive through templateList.
        mFoodsTemplateAdapter = FoodsTemplateAdapter(R.layout.shop_item_foods_temple, null)
        mMyRecyclerView.adapter = mFoodsTemplateAdapter
    }

    override fun initListener() {
        mHeaderBar.rightTextView.setOnClickListener {
            startActivity(FoodsTemplateExplainActivity.newIntent(mContext, 1))
        }
        mMyRecyclerView.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                templateList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }
        })
        mFoodsTemplateAdapter.setOnMyItemClickListener(object : FoodsTemplateAdapter.OnMyItemClickListener {
            override fun onMyItemClick(bean: StoreTemplateListDataBean?, position: Int, itemCount: Int, id: String) {
                // The last row acts as the add entry. With itemCount 4, position 3 opens the
                // naming dialog, while positions 0 to 2 open product setup for their template.
                if (position == itemCount - 1) {//最后一个，右侧添加，不跳转
                    showEditTemplateDialog(id)
                } else {//跳转到商品设置
                    if (bean == null) {
                        ToastManager.showShortToast("数据加载错误")
                    } else {
                        // Passes the template id as a string, the value 1, and the id supplied by
                        // the adapter.
                        startActivity(ProductsSetUpActivity.newIntent(mContext, bean.id.toString(), 1, id))
                    }
                }
            }
        })
        mFoodsTemplateAdapter.setOnEditClickListener(object : FoodsTemplateAdapter.OnEditClickListener {
            override fun onEditClick(bean: StoreTemplateListDataBean) {
                // Request code 500 must match the check in onActivityResult, which reloads the
                // list after editing.
                startActivityForResult(EditFoodsTemplateActivity.newIntent(mContext, bean.id.toString(), bean.title), 500)
            }

        })
    }

    override fun processingLogic() {
        // First load when the screen starts.
        templateList()
    }

    /**
     * 模板列表
     */
    private fun templateList() {
        val uid = UserUtils.getUid(this@FoodsTemplateListActivity)
        // TextUtils.isEmpty is true for both null and "", so the uid!! below is reached only with
        // a non-empty uid.
        if (TextUtils.isEmpty(uid)) return
        repastApi.templateList(uid!!)
                .convertExecute(object : OnRequestListener<List<TemplateListDataBean>>(this) {
                    override fun onSuccess(bean: List<TemplateListDataBean>) {
                        mMyRecyclerView.handlerSuccess(mFoodsTemplateAdapter, bean)
                    }

                    override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                        // Calling super keeps the base listener's failure handling before the list
                        // shows its error state.
                        super.onFailed(isResultError, status, message)
                        mMyRecyclerView.handlerError(mFoodsTemplateAdapter, status)
                    }
                }, this)
    }

    /**
     * 显示模板名称
     */
    private fun showEditTemplateDialog(storeId: String) {
        // Avoids showing a dialog over an activity that is already closing.
        if (isFinishing) return
        if (alertDialog == null) {
            alertDialog = MyDialogUtil.showEditTemplateDialog(this@FoodsTemplateListActivity, object : MyDialogUtil.OnRefusedDialogListener {
                override fun onClickConfirm(content: String?) {
                    // Passes the confirmed name to the create request for this store id.
                    createTemplate(storeId, content!!)
                }

            })
            // The user can't dismiss it with back or an outside tap; it closes only through its
            // own controls.
            alertDialog?.setCancelable(false)
            alertDialog?.show()
        } else {
            if (!alertDialog!!.isShowing) alertDialog?.show()
        }
    }

    /**
     * 新增模板
     */
    private fun createTemplate(storeId: String, name: String) {
        repastApi.createTemplate(storeId, name)
                .convertExecute(object : OnRequestListener<StoreTemplateListDataBean>(this) {
                    override fun onSuccess(bean: StoreTemplateListDataBean) {
                        // Opens product setup for the new template with the same arguments as
                        // tapping an existing row.
                        startActivity(ProductsSetUpActivity.newIntent(mContext, bean.id.toString(), 1, storeId))
                    }

                }, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only for the edit screen's request code and only when it returned an Intent;
        // resultCode is not examined.
        if (500 == requestCode && data != null) {
            templateList()
        }
    }
}
