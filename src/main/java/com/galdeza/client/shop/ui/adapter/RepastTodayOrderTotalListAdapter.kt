/*
 * Binds one group row of today's order totals as a nested list. Each bind gives the row's
 * RecyclerView a new vertical layout manager and a new RepastTodayOrderDataListAdapter filled with
 * the group's children. Taps on a child are passed up through the one OnClickChildItemListener,
 * which setOnClickChildItemListener stores.
 */
package com.galdeza.client.shop.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.RepastTodayTotalListDataBean
import com.galdeza.module.base.ui.adapter.BaseAdapter

/**
 * 饭后小憩--今日订单--总店
 */
class RepastTodayOrderTotalListAdapter(layoutResId: Int, data: MutableList<out RepastTodayTotalListDataBean.ListBean>?) :
        BaseAdapter<RepastTodayTotalListDataBean.ListBean>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, position: Int, item: RepastTodayTotalListDataBean.ListBean) {
        val mRecyclerView=holder.getView<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.layoutManager=LinearLayoutManager(mContext)
        val mDataAdapter=RepastTodayOrderDataListAdapter(R.layout.shop_item_repast_today_order_data,null)
        mRecyclerView.adapter=mDataAdapter
        mDataAdapter.replaceData(item.children)
        // position is the child's index inside this group, not the outer row's index. When no
        // listener has been set, the tap is dropped.
        mDataAdapter.setOnItemClickListener { adapter, view, position ->
            onClickChildItemListener?.onClickChildItem(position,mDataAdapter.data[position])
        }

    }

    private var onClickChildItemListener:OnClickChildItemListener?=null

    fun setOnClickChildItemListener(onClickChildItemListener: OnClickChildItemListener) {
        this.onClickChildItemListener=onClickChildItemListener
    }
    interface OnClickChildItemListener{
        fun onClickChildItem(position: Int,childItem: RepastTodayTotalListDataBean.ListBean.ChildrenBean)
    }

}
