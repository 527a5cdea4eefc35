/*
 * Lists the products inside one order, used as the nested list under GoodsRecentAdapter's rows.
 * Rows are inflated through data binding and kept in a DataBindingViewHolder, then bound to an
 * image, title and price. Tapping the whole row reports the detail through the inherited
 * viewClickListener.
 */
package com.galdeza.aegis.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.galdeza.aegis.R
import com.galdeza.aegis.databinding.ItemGoodsRecentGoodsInfoBinding
import com.galdeza.client.shop.model.OrderListBean
import com.galdeza.module.common.utils.ImageLeader
import com.wkq.lib_base.adapter.KtAdapter

class GoodsRecentGoodsInfoAdapter : KtAdapter<OrderListBean.OrderDetail> {
    constructor(mContext: Context) : super(mContext)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(mContext),
                R.layout.item_goods_recent_goods_info,
                parent,
                false
            ) as ItemGoodsRecentGoodsInfoBinding
        val holder = DataBindingViewHolder(binding.root)
        holder.binding = binding
        return holder
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val dataHolder = holder as DataBindingViewHolder
        val binding = dataHolder.binding as ItemGoodsRecentGoodsInfoBinding
        val item = getItem(position)
        // The item is asserted non-null, so a null entry at this position throws.
        ImageLeader.setImageMiddle(item!!.simg, binding.ivGoodsIcon)
        binding.tvGoodsName.text = item.title
        // The price is shown as given after a currency sign, with no formatting, so "12.5"
        // displays as ¥12.5.
        binding.tvGoodsPrice.text = "¥${item.price}"

        // Tapping reads the item at the position captured at bind time.
        binding.root.setOnClickListener {
            if (viewClickListener != null) {
                viewClickListener?.onViewClick(binding.root, getItem(position))
            }
        }
    }

    override fun getItemCount() = getItemList()!!.size
}
