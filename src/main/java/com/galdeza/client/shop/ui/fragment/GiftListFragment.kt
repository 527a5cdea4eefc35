/*
 * Shows a paged list of gift orders, either received or given, depending on a boolean argument
 * stored by newInstance. Pull-to-refresh and load-more both send the same request, made of the
 * user id, a type code chosen from that argument and the list's current page. Results and errors
 * are handed to the list view together with the adapter. A reusable empty view is attached when
 * the first response arrives while the adapter holds no rows, or when a request fails. Tapping an
 * item opens GiftDesActivity with the item's id.
 */
package com.galdeza.client.shop.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.happyChinaApi
import com.galdeza.client.shop.model.GiftListDataBean
import com.galdeza.client.shop.ui.activity.GiftDesActivity
import com.galdeza.client.shop.ui.adapter.GiftListAdapter
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.fragment.ViewPageFragment
import com.galdeza.module.common.utils.CheckUtils
import com.galdeza.module.common.utils.UserUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.util.ArrayList

import kotlinx.android.synthetic.main.happy_china_fragment_gift_list.*
import kotlinx.android.synthetic.main.happy_china_layout_gift_list_empty.view.*

/**
 * 礼物列表
 */
class GiftListFragment : ViewPageFragment() {

    // Defaults to true when the fragment has no arguments or the key is missing, so a fragment
    // created without newInstance acts as the received-gifts list.
    private val mIsReceivingGifts: Boolean by lazy {
        arguments?.getBoolean(IS_RECEIVING_GIFTS, true) ?: true
    }

    private val mGiftListAdapter: GiftListAdapter by lazy {
        GiftListAdapter(mIsReceivingGifts, R.layout.happy_china_item_gift_list, null)
    }

    // Inflated with a null parent once per fragment instance; the same view object is reused every
    // time it is set as the empty view.
    private val mEmptyView by lazy {
        LayoutInflater.from(context).inflate(R.layout.happy_china_layout_gift_list_empty, null)
    }

    override fun loadViewLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.happy_china_fragment_gift_list, container, false)
    }

    override fun initView() {
        mGiftListContentRv.layoutManager = LinearLayoutManager(context)
        mGiftListContentRv.setPullRefreshAndLoadingMoreEnabled(true, true)
        mGiftListContentRv.adapter = mGiftListAdapter
    }

    override fun initListener() {
        // 下拉刷新
        mGiftListContentRv.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more and refresh call the same request, so which page is fetched depends on
                // the list view's currentPage at call time.
                getOrderGiftList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getOrderGiftList()
            }
        })
        // 去逛逛
        mEmptyView.mBuyGiftsFancyButton.setOnClickListener { }

        mGiftListAdapter.setOnItemClickListener { _, _, position ->
            val giftBean: GiftListDataBean.GiftBean? = mGiftListAdapter.data[position]
            // The detail screen opens only when CheckUtils.checkData accepts the item; an item
            // with a null id is sent as an empty string.
            if (CheckUtils.checkData(giftBean)) {
                startActivity(
                    GiftDesActivity.newIntent(
                        context!!, "2", giftBean!!.id ?: ""
                    )
                )
            }
        }
        mGiftListAdapter.setOnItemChildClickListener { _, view, _ ->
            when (view.id) {
                // 退货
                R.id.mReturnGiftImageView -> {}

            }
        }
    }

    override fun processingLogic() {

    }

    override fun refreshOnceData() {
        // The two parts of the empty view never show together: the received text appears for the
        // received list, and the giving layout appears for the given list.
        mEmptyView.mReceivingGiftsTextView.visibility = if (mIsReceivingGifts) View.VISIBLE else View.GONE
        mEmptyView.mGiftGivingLinearLayout.visibility = if (mIsReceivingGifts) View.GONE else View.VISIBLE
        getOrderGiftList()
    }

    /**
     * 列表为空时请求返回的数据，用于获取空数据文案
     */
    private var mGiftListDataBean: GiftListDataBean? = null

    /**
     * 获取礼物订单
     */
    private fun getOrderGiftList() {
        // Nothing is requested when UserUtils.getUid returns null, so the list is left as it was.
        UserUtils.getUid(context!!)?.let { uid ->
            happyChinaApi
                .orderGiftList(
                    uid, if (mIsReceivingGifts) "1" else "2",
                    mGiftListContentRv.currentPage.toString()
                )
                .convertExecute(
                    object : OnRequestListener<GiftListDataBean>(this) {
                        override fun onSuccess(bean: GiftListDataBean) {
                            // The response is stored only while the adapter has no rows, so
                            // content keeps the response that came back for an empty list, and
                            // later pages don't replace it.
                            if (mGiftListAdapter.data.size <= 0) {
                                mGiftListDataBean = bean
                                mGiftListContentRv.setEmptyView(mEmptyView)
                            }
                            // A null list from the server is passed on as an empty list.
                            mGiftListContentRv.handlerSuccess(mGiftListAdapter, bean.list ?: ArrayList())
                        }

                        override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                            super.onFailed(isResultError, status, message)
                            mGiftListContentRv.handlerError(mGiftListAdapter, status)
                            // The empty view is set on every failure, even when rows are already
                            // loaded.
                            mGiftListContentRv.setEmptyView(mEmptyView)
                        }
                    }, this
                )
        }
    }

    /**
     * 获取空数据文案
     */
    val content get() = mGiftListDataBean?.content

    companion object {

        private const val IS_RECEIVING_GIFTS = "is_receiving_gifts"

        /**
         * @param isReceivingGifts 是否是收到礼物界面
         */
        fun newInstance(isReceivingGifts: Boolean): GiftListFragment {
            val giftListFragment = GiftListFragment()
            val bundle = Bundle()
            // Read back lazily by mIsReceivingGifts the first time that property is used.
            bundle.putBoolean(IS_RECEIVING_GIFTS, isReceivingGifts)
            giftListFragment.arguments = bundle
            return giftListFragment
        }
    }
}
