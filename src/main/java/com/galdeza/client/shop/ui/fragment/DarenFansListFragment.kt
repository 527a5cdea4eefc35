/*
 * Shows a paged list of the shop's fans inside a view pager. Tapping a fan opens a chat, and a
 * share button appears when the list is empty. initView sets up the recycler and initListener
 * wires load-more, item clicks and the empty-view share button. onResume then resets the page to 1
 * and fetches. Each fetch first goes through CheckMerchantsIdUtils.checkMerchantsId, whose
 * callback value is sent as both id arguments along with the recycler's current page.
 */
package com.galdeza.client.shop.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.FansListDataBean
import com.galdeza.client.shop.ui.adapter.DarenFansAdapter
import com.galdeza.client.shop.utils.CheckMerchantsIdUtils
import com.galdeza.module.base.data.net.RetrofitFactory
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.fragment.ViewPageFragment
import com.galdeza.module.base.widgets.MyRecyclerView
import com.galdeza.module.common.ext.getAppInstance
import com.galdeza.module.common.router.IMRouterUtils
import com.galdeza.module.common.utils.CheckUtils
import com.galdeza.module.common.utils.CommonShareUtils
import com.galdeza.client.shop.api.HappyChinaApi
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import mehdi.sakout.fancybuttons.FancyButton

class DarenFansListFragment : ViewPageFragment() {

    //companion object
    companion object {
        fun newInstance(): DarenFansListFragment {
            return DarenFansListFragment()
        }
    }

    private var mDarenFansListMR: MyRecyclerView? = null
    /**
     * Created on first access with no initial data; rows are filled later through the recycler's
     * handlerSuccess.
     */
    private val mDarenFansAdapter by lazy { DarenFansAdapter(R.layout.happy_china_item_daren_fans, null) }
    /**
     * Inflated once with no parent and reused as the empty view, so the share listener set in
     * initListener stays attached to the view that is shown.
     */
    private val mNoDataViewLayout by lazy { LayoutInflater.from(context).inflate(R.layout.happy_china_view_daren_fans_no_data, null) }

    /**
     * 加载布局
     */
    override fun loadViewLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.happy_china_fragment_daren_fans_list, container, false)
    }

    /**
     * 程序入口
     */
    override fun processingLogic() {}

    /**
     * 初始化view
     */
    override fun initView() {
        //加载数据列表布局管理view
        mDarenFansListMR = findViewById<View>(R.id.mDarenFansListMR) as MyRecyclerView?
        if (mDarenFansListMR != null) {
            // Pull-to-refresh is off and load-more is on, so after the first page onLoadMore is
            // the usual trigger for getFansList.
            mDarenFansListMR!!.setPullRefreshAndLoadingMoreEnabled(false, true)
            mDarenFansListMR!!.setDefaultEmptyViewSuccessNoDataView(mNoDataViewLayout)
            mDarenFansListMR!!.setAdapter(mDarenFansAdapter)
        }
    }

    /**
     * 初始化数据监听
     */
    override fun initListener() {
        if (mDarenFansListMR != null) {
            mDarenFansListMR!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    getFansList()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    getFansList()
                }
            })
        }
        mDarenFansAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val fansBean = mDarenFansAdapter.data[position]
            if (CheckUtils.checkData(fansBean)) {
                // A missing uid or nickname falls back to an empty string before the chat is
                // opened.
                val userId = fansBean?.uid ?: ""
                val nickName = fansBean?.nickName ?: ""
                IMRouterUtils.jumpChatActivity(userId, 1, nickName)
            }
        }
        mNoDataViewLayout.findViewById<FancyButton>(R.id.mGoShareFancyButton).setOnClickListener {
            //实现分享功能
            CheckMerchantsIdUtils.checkMerchantsId(this) {
                // The literal "5" and the checked merchant id are passed unchanged to the share
                // call.
                CommonShareUtils.getShareData(activity!!, "5", it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (mDarenFansListMR != null) {
            // Resetting to page 1 before fetching makes each return to this fragment reload from
            // the first page instead of continuing from the last loaded one.
            mDarenFansListMR!!.currentPage = 1
        }
        getFansList()
    }

    /**
     * 刷新一次数据
     */
    override fun refreshOnceData() {}

    /**
     * 关注
     */
    fun attention() {

    }

    /**
     * 获取粉丝数据
     */
    private fun getFansList() {
        CheckMerchantsIdUtils.checkMerchantsId(this) {
            val happyChinaApi = RetrofitFactory.getAppInstance().create(HappyChinaApi::class.java)
            // The page goes out as text; if the recycler is null the template produces the string
            // "null".
            happyChinaApi.shopUserFansList(it, it, "${mDarenFansListMR?.currentPage}").convertExecute(object : OnRequestListener<FansListDataBean>(this) {
                override fun onSuccess(bean: FansListDataBean) {
                    // A null list from the server is handled as an empty page.
                    mDarenFansListMR?.handlerSuccess(mDarenFansAdapter, bean.list ?: ArrayList())
                }

                override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                    super.onFailed(isResultError, status, message)
                    // After the base listener handles the failure, its status is passed to the
                    // recycler together with the adapter.
                    mDarenFansListMR?.handlerError(mDarenFansAdapter, status)
                }
            }, this)
        }
    }
}
