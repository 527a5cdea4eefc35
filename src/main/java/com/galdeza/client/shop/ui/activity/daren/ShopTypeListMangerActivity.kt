/*
 * Shows the merchant's custom product categories in a pull-to-refresh list, along with summary
 * counts from the same response. Each time the screen resumes, and on each pull-down, it re-runs
 * the merchant-id check and then the category-list request. A successful result fills the adapter
 * and the three count labels; a failure hands the status to the list's error handling. The add
 * button opens the add/edit screen, and coming back from it triggers a reload through onResume.
 */
package com.galdeza.client.shop.ui.activity.daren

import android.content.Context
import android.content.Intent
import android.view.View

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.goodsApi
import com.galdeza.client.shop.ui.adapter.ShopTypeAdapter
import com.galdeza.client.shop.utils.CheckMerchantsIdUtils
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.client.shop.model.CateListData
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_shoptype_list_manager.*

/**
 * 自定义商品类型
 */
class ShopTypeListMangerActivity : MyBaseActivity() {

    // Starts with null data and is filled only through handlerSuccess. Because it is built at
    // field initialisation, it exists before initView attaches it.
    private val mAdapter: ShopTypeAdapter = ShopTypeAdapter(this, R.layout.item_shop_type_manager, null)



    override fun loadViewLayout() {
        setContentView(R.layout.activity_shoptype_list_manager)
    }

    override fun initView() {

        mtypeManagerListRv.adapter = mAdapter
        // Registered as the view the list shows when a request succeeds but returns no categories.
        val view = View.inflate(applicationContext, R.layout.view_shoptype_manager_success_no_data, null)
        mtypeManagerListRv.setDefaultEmptyViewSuccessNoDataView(view)
        // Load-more is disabled, which is why onLoadMore below is left empty and the whole list
        // comes from a single request.
        mtypeManagerListRv.setPullRefreshAndLoadingMoreEnabled(true, false)

    }

    private fun getNetData() {
        // The request is built inside the check's block, and the value the block receives is
        // passed to cateList as its argument.
        CheckMerchantsIdUtils.checkMerchantsId(this) {
            goodsApi.cateList(it).convertExecute(object : OnRequestListener<CateListData>(this) {
                override fun onSuccess(bean: CateListData) {
                    // The three labels are filled from counts in the same response, so they stay
                    // in step with the list rows.
                    mtypeManagerListRv.handlerSuccess(mAdapter, bean.list)
                    toptype.text = bean.cate1.toString()
                    secondtype.text = bean.cate2.toString()
                    shopnum.text = bean.goods.toString()
                }

                override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                    mtypeManagerListRv.handlerError(mAdapter, status)
                }
            })


        }
    }



    override fun initListener() {
        add_type.setOnClickListener {
            startActivity(ShopTypeAddAndEditActivity.newIntent(this, "1", ""))
        }
        mtypeManagerListRv.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getNetData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }

        })
    }

    override fun processingLogic() {
    }

    override fun onResume() {
        super.onResume()
        // This is also the first load, since processingLogic is empty.
        getNetData()
    }

    companion object {

        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, ShopTypeListMangerActivity::class.java)
        }
    }


}
