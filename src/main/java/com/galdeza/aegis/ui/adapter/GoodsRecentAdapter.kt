/*
 * Shows a list of orders, each row inflated through data binding and carrying its own nested list
 * of order details. onCreateViewHolder stores the binding in a DataBindingViewHolder, which
 * onBindViewHolder casts back to fill the order number, time, status label and child adapter. Two
 * click paths leave each row: the send button reports to the inherited viewClickListener, and the
 * see-order button reports to the listener set through setSeeOrderClickListener.
 */
package com.galdeza.aegis.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager

import com.galdeza.aegis.R
import com.galdeza.aegis.databinding.ItemGoodsRecentBinding
import com.galdeza.client.shop.model.OrderListBean
import com.galdeza.module.base.utils.DateUtils
import com.galdeza.module.common.utils.NumberFormatUtils
import com.wkq.lib_base.adapter.KtAdapter

class GoodsRecentAdapter : KtAdapter<OrderListBean> {

    constructor(mContext: Context) : super(mContext)

    /**
     * Receives see-order taps with the bound item and position; while null, those taps do nothing.
     */
    var listener: doSeeTextClickListener? = null

    interface doSeeTextClickListener {
        fun onClickListener(info: OrderListBean?, position: Int)
    }

    fun setSeeOrderClickListener(listener: doSeeTextClickListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(mContext),
                R.layout.item_goods_recent,
                parent,
                false
            ) as ItemGoodsRecentBinding
        val holder = DataBindingViewHolder(binding.root)
        holder.binding = binding
        return holder
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val dataHolder = holder as DataBindingViewHolder
        val binding = dataHolder.binding as ItemGoodsRecentBinding
        val item = getItem(position)
        binding.tvOrderCode.text = "订单号:${item!!.id}"
        if (!TextUtils.isEmpty(item.addtime)) {
            // addtime is read as seconds and scaled by 1000, so "1600000000" becomes 1600000000000
            // before formatting; an empty addtime leaves whatever text the recycled view already
            // had.
            binding.tvTime.text = DateUtils.getYearMonthDayHourMinute(NumberFormatUtils.toLong(item.addtime) * 1000)
        }
        // A new child adapter and layout manager are attached on every bind, so the nested list
        // holds only this order's details.
        val adapter = GoodsRecentGoodsInfoAdapter(mContext)
        binding.rvContent.layoutManager = LinearLayoutManager(mContext)
        binding.rvContent.adapter = adapter
        if (item.order_detail != null) adapter.addItems(item.order_detail?.toMutableList())

        // The click looks up the item again at the position captured when this row was bound.
        binding.sendOrder.setOnClickListener {
            if (viewClickListener != null) {
                viewClickListener?.onViewClick(binding.root, getItem(position))
            }
        }

        binding.tvState.text = processState(item)
        binding.seeOrder.setOnClickListener {
            listener?.onClickListener(getItem(position), position)
        }
    }


    /**
     * is_tui of "2" wins over any state; otherwise state "1" to "6" picks a label, with state "2"
     * split on is_send, and any other value gives the fallback label.
     */
    private fun processState(item: OrderListBean): String {
        if (item.is_tui == "2") {
            return "退款中"
        }
        when (item.state) {
            "1" -> return "待付款"
            "2" -> return if ("0" == item.is_send) {
                "部分已发货"
            } else {
                "待发货"
            }
            "3" -> return "待收货"
            "4" -> return "已完成"
            "5" -> return "已取消"
            "6" -> return "已退款"
            else -> return "未知"
        }
    }

    /**
     * Throws if the backing list is null rather than reporting zero rows.
     */
    override fun getItemCount() = getItemList()!!.size

}
