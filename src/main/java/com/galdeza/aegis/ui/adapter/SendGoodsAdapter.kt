/*
 * Shows a RecyclerView list of RelevanceGoodsDataBean goods. Each row is inflated from a
 * data-binding layout and shows the item's image, title, price and one action button. The type
 * given to the constructor sets the button label. A tap on the button hands that row's item to the
 * viewClickListener inherited from KtAdapter, which decides what happens next.
 */
package com.galdeza.aegis.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.galdeza.aegis.R
import com.galdeza.aegis.databinding.ItemSendsGoodsInfoBinding
import com.galdeza.client.shop.model.RelevanceGoodsDataBean
import com.galdeza.module.common.utils.ImageLeader
import com.wkq.lib_base.adapter.KtAdapter

class SendGoodsAdapter(mContext: Context, type: String?) : KtAdapter<RelevanceGoodsDataBean>(mContext) {


    /**
     * Copied from the constructor argument and only compared with "Coupon" when binding, so null
     * or any other value gives the send label.
     */
    private var type: String? = null

    init {
        this.type = type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewDataBinding =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(mContext),
                R.layout.item_sends_goods_info,
                parent,
                false
            )
        // The cast assumes the inflated binding is the generated class for item_sends_goods_info,
        // which onBindViewHolder casts back to.
        val dataBinding = viewDataBinding as ItemSendsGoodsInfoBinding
        val holder = DataBindingViewHolder(dataBinding.root)
        holder.binding = dataBinding
        return holder
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataBindingViewHolder = holder as DataBindingViewHolder
        val dataBinding = dataBindingViewHolder.binding as ItemSendsGoodsInfoBinding
        val bean = getItem(position)
        ImageLeader.setImageMiddle(bean!!.simg, dataBinding.ivGoodsIcon)
        // In coupon mode the button selects the goods instead of sending them
        if (type == "Coupon") {
            dataBinding.sendtext.text = "选择商品"
        } else {
            dataBinding.sendtext.text = "发送商品"
        }
        dataBinding.tvGoodsName.text = bean.title
        // Whatever text the price holds is appended unchanged after the ¥ sign, with no number
        // formatting.
        dataBinding.tvGoodsPrice.text = "¥" + bean.price
        dataBinding.sendgoods.setOnClickListener {
            viewClickListener?.apply {
                onViewClick(dataBinding.root, getItem(position))
            }
        }

    }


}
