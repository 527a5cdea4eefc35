/*
 * Drives a goods-picker screen of a SendGoodsActivity: initView sets up a load-more-only list
 * whose adapter gets the screen's type, and processSucessfull appends each batch, keeping only
 * goods whose state is "2". With type "search", a batch replaces the current rows instead. curPage
 * on the activity, advanced per non-empty batch, is sent as the page of the next load-more.
 * Choosing a row returns that goods item to the caller, hides the keyboard and finishes. initView
 * must come first, because the result methods use mAdapter with !!.
 */
package com.galdeza.aegis.ui.view

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.galdeza.aegis.R
import com.galdeza.aegis.ui.activity.SendGoodsActivity
import com.galdeza.aegis.ui.adapter.SendGoodsAdapter
import com.galdeza.client.shop.model.RelevanceGoodsDataBean
import com.galdeza.libs.base.util.AlertUtil
import com.galdeza.libs.base.util.StatusBarUtil2
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.wkq.lib_base.adapter.KtAdapter

class SendGoodsView(var mActivity: SendGoodsActivity) :MvpView{

    var mAdapter:SendGoodsAdapter?=null

    fun initView(type:String){
        mActivity.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        StatusBarUtil2.setColor(mActivity,mActivity.resources.getColor(R.color.transparent), 0)
        mActivity.binding.sfLayout.setRefreshHeader(ClassicsHeader(mActivity))
        mActivity.binding.sfLayout.setRefreshFooter(ClassicsFooter(mActivity))
        mActivity.binding.sfLayout.setEnableRefresh(false)
        mActivity.binding.sfLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is curPage as text. Since processSucessfull increments it after every
                // non-empty batch, each load-more asks for the following page.
                mActivity.presenter.getData(mActivity.shopId,"",mActivity.curPage.toString(),"")
            }
        })
        mAdapter= SendGoodsAdapter(mActivity,type)

        mActivity.binding.rvContent.layoutManager = LinearLayoutManager(mActivity)
        mActivity.binding.rvContent.adapter = mAdapter
        mAdapter!!.setOnViewClickListener(object : KtAdapter.OnAdapterViewClickListener<RelevanceGoodsDataBean> {
            override fun onViewClick(v: View, program: RelevanceGoodsDataBean) {
                // 返回所选商品
                var intent = Intent()
                intent.putExtra("goodsMesg", program)
                mActivity.setResult(Activity.RESULT_OK,intent)
                // The keyboard is hidden before finishing, while the activity is still active.
                mActivity.hideKeyboard()
                mActivity.finish()
            }
        })

        // Retry always asks for page "1" and leaves curPage unchanged.
        mActivity.binding.empty.setOnRefreshBtnClickListener { mActivity.presenter.getData(mActivity.shopId,"","1","") }
    }

    fun showMessage(message:String){
        mActivity.binding.sfLayout.finishLoadMore()
        if(mActivity!=null&&!mActivity.isFinishing&&!TextUtils.isEmpty(message)){
            AlertUtil.showDeftToast(mActivity,message)
        }
    }

    fun processSucessfull(bean:List<RelevanceGoodsDataBean>,type: String){
        if(!bean.isEmpty()){
            mActivity.binding.empty.visibility=View.GONE
            mActivity.binding.sfLayout.visibility=View.VISIBLE
            // 只保留 state 为 "2" 的商品
            val searchRelevanceDatas=ArrayList<RelevanceGoodsDataBean?>()
            // The filter runs after the emptiness check. For example, a batch of 20 with only 5 in
            // state "2" adds 5 rows, and curPage still advances.
            for(item in bean!!) {
                if ("2" == item?.state){
                    searchRelevanceDatas.add(item)
                }
            }
            // For "search" the old rows are cleared so results replace the list; any other type
            // appends.
            if(type=="search"){
                mAdapter!!.removeAllItems()
            }
            mAdapter!!.addItems(searchRelevanceDatas)
            mActivity.curPage++
        }else{
            // An empty first page shows the empty view; an empty later page turns on no-more-data.
            if(mActivity.curPage==1){
                mActivity.binding.empty.visibility=View.VISIBLE
                mActivity.binding.sfLayout.visibility=View.GONE
            }else{
                mActivity.binding.sfLayout.setNoMoreData(true)
            }
        }
        // The no-more-data flag comes from the unfiltered batch size. A batch of 12 ends paging
        // even if none are kept, while a batch of 20 leaves load-more on.
        mActivity.binding.sfLayout.finishLoadMore(200,true,if(bean.size<20)true else false)
    }

    fun showErr(message: String) {
        // On the first page a failure swaps in the no-network empty view, whose retry requests
        // page "1". Later pages just toast and close the footer.
        if(mActivity.curPage==1){
            mActivity.binding.empty.onFailedNoNet()
            mActivity.binding.empty.visibility=View.VISIBLE
            mActivity.binding.sfLayout.visibility=View.GONE
            mActivity.binding.empty.setOnRefreshBtnClickListener {
                mActivity.presenter.getData(mActivity.shopId,"","1","")
            }
        }else{
            showMessage(message)
        }
    }
}
