/*
 * Shows the merchant's goods as a paged list in a bottom sheet that the host opens with show and
 * closes with hide, and reports the row the user picks. initView must run before initListener,
 * because it creates the behavior, adapter and empty view that the listeners use. Every load goes
 * through getNetData, which sends the widget's current page and page size to goodsApi. It then
 * hands the result back to the widget together with the adapter. Sheet state changes reach
 * OnStateChangedListener as a single hidden-or-not flag.
 */
package com.galdeza.client.shop.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.goodsApi
import com.galdeza.client.shop.model.RelevanceGoodsDataBean
import com.galdeza.client.shop.ui.activity.CommoditySearchActivity
import com.galdeza.client.shop.ui.activity.RelevanceGoodsActivity
import com.galdeza.client.shop.ui.activity.daren.DarenGoodsAddAndEditActivity
import com.galdeza.client.shop.ui.adapter.AssociatedGoodsAdapter
import com.galdeza.client.shop.utils.CheckMerchantsIdUtils
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.fragment.ReuseViewFragment
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.base.widgets.MyRecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ruffian.library.widget.RTextView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * @Description  关联商品
 */
class AssociatedGoodsFragment : ReuseViewFragment() {

    /**
     * getNetData's success path fills it and item clicks read it; it also stores which goods id is
     * currently selected.
     */
    private lateinit var mAssociatedGoodsAdapter: AssociatedGoodsAdapter

    /**
     * Holds the sheet's hidden, collapsed and expanded states; show, hide and the buttons all
     * change the sheet through it.
     */
    private lateinit var mBehavior: BottomSheetBehavior<View>

    /**
     * Kept in a field so onSlide can swap its spacers and initListener can bind its release button
     * after the list has taken the view.
     */
    private lateinit var mEmptyView: View

    private var mOnSelectedGoodsListener: OnSelectedGoodsListener? = null

    private var mOnStateChangedListener: OnStateChangedListener? = null

    companion object {

        fun newInstance() = AssociatedGoodsFragment()

    }

    override fun loadViewLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            = inflater.inflate(R.layout.fragment_associated_goods, container, false)

    override fun initView() {
        // BottomSheetBehavior.from throws unless this content view sits in a CoordinatorLayout
        // with a bottom sheet behavior attached.
        mBehavior = BottomSheetBehavior.from(requireView().findViewById(R.id.mRepastBottomSheetContentRl))
        requireView().findViewById<MyRecyclerView>(R.id.mMyRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            setPullRefreshAndLoadingMoreEnabled(true, true)
        }
        mAssociatedGoodsAdapter = AssociatedGoodsAdapter(R.layout.shop_item_associated_goods, mutableListOf())
        requireView().findViewById<MyRecyclerView>(R.id.mMyRecyclerView).apply {
            adapter = mAssociatedGoodsAdapter
            mEmptyView = LayoutInflater.from(this@AssociatedGoodsFragment.context).inflate(R.layout.view_shop_associated_goods_empty, null)
            setDefaultEmptyViewSuccessNoDataView(mEmptyView)
        }
        // Starts hidden, so the sheet appears only after a show call moves it to collapsed.
        mBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun initListener() {

        // Acts only on the collapsed or expanded state; while the sheet is hidden or settling, a
        // tap does nothing.
        requireView().findViewById<ImageView>(R.id.mSwitchImageView).setOnClickListener {
            if (mBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            if (mBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                mBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        mBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Reduces every state to one flag that is true only for STATE_HIDDEN, so
                // collapsed, expanded, dragging and settling all report false.
                mOnStateChangedListener?.onStateChanged(newState == BottomSheetBehavior.STATE_HIDDEN)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                LogUtil.e("=============+++++${slideOffset}")
                // An offset of exactly 0 is the collapsed position; any offset above it (toward
                // expanded at 1) or below it (toward hidden) takes the else branch and shows the
                // down arrow.
                if (slideOffset == 0f) {
                    requireView().findViewById<ImageView>(R.id.mSwitchImageView).setImageResource(R.mipmap.shop_ic_associated_goods_up_arrow)
                    mEmptyView.findViewById<Space>(R.id.mSecondSpace).visibility = View.GONE
                    mEmptyView.findViewById<Space>(R.id.id_six_image).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.mSwitchImageView).setImageResource(R.mipmap.shop_ic_associated_goods_down_arrow)
                    mEmptyView.findViewById<Space>(R.id.id_six_image).visibility = View.GONE
                    mEmptyView.findViewById<Space>(R.id.mSecondSpace).visibility = View.VISIBLE
                }
            }
        })

        requireView().findViewById<TextView>(R.id.mAssociatedGoodsMoreTextView).setOnClickListener {
            // Launched from the host activity, so the result for request code 888 arrives in the
            // activity's onActivityResult, not this fragment's; the sheet is hidden at the same
            // time.
            activity!!.startActivityForResult(RelevanceGoodsActivity.newIntent(context!!, null), 888)
            mBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }

        requireView().findViewById<ImageView>(R.id.mAssociatedGoodsCloseImageView).setOnClickListener {
            mBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }


        requireView().findViewById<ImageView>(R.id.searchmod).setOnClickListener {
            activity!!.startActivityForResult(CommoditySearchActivity.newIntent(context!!,"pop"), 888)
        }

        // Refresh and load-more send the same request; the page fetched depends only on the
        // currentPage value MyRecyclerView holds when getNetData reads it.
        requireView().findViewById<MyRecyclerView>(R.id.mMyRecyclerView).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getNetData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getNetData()
            }

        })

        mAssociatedGoodsAdapter.setOnItemClickListener { _, _, position ->
            val relevanceGoodsDataBean = mAssociatedGoodsAdapter.data[position] as RelevanceGoodsDataBean?
            relevanceGoodsDataBean?.let {
                // Records the id before redrawing every row, so the adapter can mark the new
                // selection; the listener receives the same bean.
                mAssociatedGoodsAdapter.selectedGoodsId = relevanceGoodsDataBean.id
                mOnSelectedGoodsListener?.onSelectedGoods(relevanceGoodsDataBean)
                mAssociatedGoodsAdapter.notifyDataSetChanged()
            }
        }

        mEmptyView.findViewById<RTextView>(R.id.mReleaseGoodsTextView).setOnClickListener {
            startActivity(DarenGoodsAddAndEditActivity.newIntent(context!!, true))
        }

    }

    override fun processingLogic() {
        getNetData()
    }

    /**
     * Runs only after CheckMerchantsIdUtils supplies a merchant id. Page and page size come from
     * the list widget, and both success and failure go back to that widget with the adapter, so it
     * updates the rows or the error state.
     */
    private fun getNetData() {
        CheckMerchantsIdUtils.checkMerchantsId(this) { merchantsId ->
            convertExecute(goodsApi.getGoodsList(merchantsId,
                    "1", "", "", requireView().findViewById<MyRecyclerView>(R.id.mMyRecyclerView).currentPage.toString(),
                    requireView().findViewById<MyRecyclerView>(R.id.mMyRecyclerView).loadSize.toString(), "2"),
                    object : OnRequestListener<List<RelevanceGoodsDataBean>>(this) {
                        override fun onSuccess(bean: List<RelevanceGoodsDataBean>) {
                            requireView().findViewById<MyRecyclerView>(R.id.mMyRecyclerView).handlerSuccess(mAssociatedGoodsAdapter, bean)
                        }

                        override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                            requireView().findViewById<MyRecyclerView>(R.id.mMyRecyclerView).handlerError(mAssociatedGoodsAdapter, status)
                        }

                    })
        }
    }

    /**
     * Only lifts a hidden sheet to collapsed; a sheet that is already collapsed or expanded keeps
     * its state.
     */
    fun show() {
        if (mBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            mBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    fun hide() {
        if (mBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            mBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Resets paging to the first page before fetching, so a list that was paged forward reloads
     * from page 1.
     */
    fun refreshGoodsList() {
        requireView().findViewById<MyRecyclerView>(R.id.mMyRecyclerView).currentPage = 1
        getNetData()
    }

    fun getAdapter() = mAssociatedGoodsAdapter

    /**
     * The host implements this to receive the goods row the user tapped.
     */
    interface OnSelectedGoodsListener {
        fun onSelectedGoods(bean: RelevanceGoodsDataBean)
    }

    interface OnStateChangedListener {
        fun onStateChanged(isHidden: Boolean)
    }

    /**
     * Replaces any earlier listener, so only one receives selections.
     */
    fun setOnSelectedGoodsListener(mOnSelectedGoodsListener: OnSelectedGoodsListener) {
        this.mOnSelectedGoodsListener = mOnSelectedGoodsListener
    }

}
