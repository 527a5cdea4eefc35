/*
 * Shows one paged list of complaints, filtered by a state code taken from the fragment arguments,
 * with pull-to-refresh and load-more. processingLogic reads the state and makes the first request.
 * Later refresh and load-more events call the same getNetData, and the recycler view's currentPage
 * decides which page is requested. The recycler view then merges or replaces rows through
 * handlerSuccess and handlerError. Tapping a row opens ComplaintDesActivity with that complaint's
 * id.
 */
package com.galdeza.client.shop.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.getRepastApi
import com.galdeza.client.shop.ext.setRefreshTextColor
import com.galdeza.client.shop.model.FoodsComplainDataBean
import com.galdeza.client.shop.ui.activity.repast.ComplaintDesActivity
import com.galdeza.client.shop.ui.activity.repast.CustomerFeedbackManagerTabActivity
import com.galdeza.client.shop.ui.adapter.ComplaintListAdapter
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.fragment.ViewPageFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.shop_fragment_complain_list.*

class ComplainListFragment : ViewPageFragment() {

    companion object {

        private const val PARAM_STATE = "param_state"

        /**
         * The state is stored in the arguments Bundle rather than a field, so it is still there
         * when the system recreates the fragment.
         */
        fun newInstance(state: String): ComplainListFragment {
            val fragment = ComplainListFragment()
            val bundle = Bundle()
            bundle.putString(PARAM_STATE, state)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var mComplaintListAdapter: ComplaintListAdapter
    // Stays empty until processingLogic runs; only getNetData reads it.
    private var mState = ""

    override fun loadViewLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.shop_fragment_complain_list, container, false)
    }

    override fun initView() {
        mComplaintRecyclerView.setPullRefreshAndLoadingMoreEnabled(true, true)
        // The adapter starts with no data; rows arrive only through handlerSuccess.
        mComplaintListAdapter = ComplaintListAdapter(R.layout.shop_item_complain_list, null)
        mComplaintRecyclerView.adapter = mComplaintListAdapter
    }

    override fun initListener() {
        mComplaintRecyclerView.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getNetData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getNetData()
            }
        })

        // Each row's data is cast to ListBean, and a missing id is passed on as an empty string
        // instead of null.
        mComplaintListAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = mComplaintListAdapter.data[position] as FoodsComplainDataBean.ListBean
            startActivity(ComplaintDesActivity.newIntent(requireContext(), bean.id ?: ""))
        }
    }


    override fun refreshOnceData() {

    }

    override fun processingLogic() {
        // Falls back to "1" when there are no arguments or the key is absent.
        mState = arguments?.getString(PARAM_STATE) ?: "1"
        getNetData()
    }

    private fun getNetData() {
        // The shop id comes from the host activity, so if the fragment is detached or hosted by a
        // different activity, no request is sent.
        if (activity != null && activity is CustomerFeedbackManagerTabActivity) {
            getRepastApi()
                .foodsComplainList((activity as CustomerFeedbackManagerTabActivity).shopId, mState, mComplaintRecyclerView.currentPage.toString())
                .convertExecute(object : OnRequestListener<FoodsComplainDataBean>(this) {
                    override fun onSuccess(bean: FoodsComplainDataBean) {
                        // A null list is treated as empty, so the recycler view still gets to end
                        // its refresh or load-more state.
                        mComplaintRecyclerView.handlerSuccess(mComplaintListAdapter, bean.list ?: arrayListOf())
                        mComplaintRecyclerView.setRefreshTextColor()
                    }

                    override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                        // The base listener's failure handling runs first. The status is then
                        // passed on so the list can show its error state.
                        super.onFailed(isResultError, status, message)
                        mComplaintRecyclerView.handlerError(mComplaintListAdapter, status)
                        mComplaintRecyclerView.setRefreshTextColor()
                    }
                }, this)
        }
    }

}
