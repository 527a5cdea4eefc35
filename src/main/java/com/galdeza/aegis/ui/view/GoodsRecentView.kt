/*
 * Drives the recent-purchases list screen of a GoodsRecentActivity: initView wires a
 * load-more-only refresh layout and a GoodsRecentAdapter, and results are then fed in through
 * processSucessfull, showErr or showMessage. Paging state lives on the activity as curPage, which
 * advances after each non-empty batch and decides whether an empty or failed result fills the
 * whole screen or only ends the footer. Tapping a row hands that order back to the calling screen
 * and closes this one. initView must run before any result method, since those dereference
 * mAdapter with !!.
 */
package com.galdeza.aegis.ui.view

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.galdeza.aegis.R
import com.galdeza.aegis.ui.activity.GoodsRecentActivity
import com.galdeza.aegis.ui.adapter.GoodsRecentAdapter
import com.galdeza.client.shop.model.OrderListBean
import com.galdeza.client.shop.ui.activity.order.OrderDesActivity
import com.galdeza.libs.base.util.AlertUtil
import com.galdeza.libs.base.util.StatusBarUtil2
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.wkq.lib_base.adapter.KtAdapter

class GoodsRecentView(var mActivity:GoodsRecentActivity) :MvpView{

    /**
     * Null until initView creates it; processSucessfull uses !!, so it throws if called before
     * initView.
     */
    var mAdapter:GoodsRecentAdapter?=null

    fun initView(){
        mActivity.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        StatusBarUtil2.setColor(mActivity,mActivity.resources.getColor(R.color.transparent), 0)
        mActivity.binding.sfLayout.setRefreshHeader(ClassicsHeader(mActivity))
        mActivity.binding.sfLayout.setRefreshFooter(ClassicsFooter(mActivity))
        // Pull-to-refresh is off, so only the bottom load-more starts requests and new rows are
        // always appended.
        mActivity.binding.sfLayout.setEnableRefresh(false)
        mActivity.binding.sfLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Only the user id is sent; no page number is passed from this view.
                mActivity.presenter.getData(mActivity.userid)

            }
        })
        mAdapter=GoodsRecentAdapter(mActivity)

        mActivity.binding.rvContent.layoutManager = LinearLayoutManager(mActivity)
        mActivity.binding.rvContent.adapter = mAdapter
        // A row click returns the chosen order as the "orderMesg" extra with RESULT_OK, then
        // finishes the screen.
        mAdapter!!.setOnViewClickListener(object : KtAdapter.OnAdapterViewClickListener<OrderListBean> {
            override fun onViewClick(v: View, program: OrderListBean) {
                //点击购买最近购买商品时
                var intent = Intent()
                intent.putExtra("orderMesg", program)
                mActivity.setResult(Activity.RESULT_OK,intent)
                mActivity.finish()
            }
        })

        mAdapter!!.setSeeOrderClickListener(object :GoodsRecentAdapter.doSeeTextClickListener{
            override fun onClickListener(info: OrderListBean?, position: Int) {
                // Opens order details on top of this screen without finishing it; a null info
                // passes a null id.
                mActivity.startActivity(OrderDesActivity.newIntent(mActivity, null, info?.id))
            }
        })

        mActivity.binding.empty.setOnRefreshBtnClickListener { mActivity.presenter.getData(mActivity.userid) }
    }

    fun showMessage(message:String){
        // The footer is closed first, so a failed load-more stops spinning even when no toast is
        // shown.
        mActivity.binding.sfLayout.finishLoadMore()
        // The toast is skipped when the activity is finishing or the message is empty.
        if(mActivity!=null&&!mActivity.isFinishing&&!TextUtils.isEmpty(message)){
            AlertUtil.showDeftToast(mActivity,message)
        }
    }

    fun processSucessfull(bean:List<OrderListBean>){
        if(!bean.isEmpty()){
            mActivity.binding.empty.visibility=View.GONE
            mActivity.binding.sfLayout.visibility=View.VISIBLE
            mAdapter!!.addItems(bean.toMutableList())
            // curPage moves only on a non-empty batch; after two batches that both return rows it
            // goes from 1 to 3.
            mActivity.curPage++
        }else{
            // An empty first batch swaps the list for the empty view; an empty later batch marks
            // the list as exhausted, so the footer stops asking.
            if(mActivity.curPage==1){
                mActivity.binding.empty.visibility=View.VISIBLE
                mActivity.binding.sfLayout.visibility=View.GONE
            }else{
                mActivity.binding.sfLayout.setNoMoreData(true)
            }
        }
        // Closes the footer after 200 ms as a success, leaving the no-more-data state to the
        // branch above.
        mActivity.binding.sfLayout.finishLoadMore(200,true,false)
    }

    fun showErr(message: String) {
        // A failure while curPage is still 1 shows the no-network empty view with a retry button;
        // later failures only close the footer and toast.
        if(mActivity.curPage==1){
            mActivity.binding.empty.onFailedNoNet()
            mActivity.binding.empty.visibility=View.VISIBLE
            mActivity.binding.sfLayout.visibility=View.GONE
            mActivity.binding.empty.setOnRefreshBtnClickListener {
                mActivity.presenter.getData(mActivity.userid)
            }
        }else{
            showMessage(message)
        }
    }

}
