/*
 * Binds one receipt record row for each OrderReceiptListBean passed to convert. Payment time and
 * price come from the item's orderReceipt, and the user icon and nickname come from its iconBean.
 */
package com.galdeza.aegis.ui.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.aegis.R
import com.galdeza.aegis.model.DarenReceiptRecordInfo
import com.galdeza.client.shop.utils.StringUtil
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.common.utils.ImageLeader

/**
 * 收款记录列表适配器
 */
class NetPayAdapter(layoutResId: Int, data: List<DarenReceiptRecordInfo.OrderReceiptListBean>?) : BaseAdapter<DarenReceiptRecordInfo.OrderReceiptListBean>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, position: Int, item: DarenReceiptRecordInfo.OrderReceiptListBean) {
        val timeTextView = holder.getView<TextView>(
            R.id.mNetPayTimeTextView
        )
        val userIconImageView = holder.getView<ImageView>(
            R.id.mNetPayUserIconImageView
        )
        val userNickNameTextView = holder.getView<TextView>(
            R.id.mNetPayUserNickNameTextView
        )
        val priceTextView = holder.getView<TextView>(
            R.id.mNetPayPriceTextView
        )
        // A missing orderReceipt or iconBean leaves that label's text null, which an Android
        // TextView shows as empty rather than failing.
        timeTextView.text = item?.orderReceipt?.payTime
        ImageLeader.setImageBig(item?.iconBean?.image, userIconImageView)
        userNickNameTextView.text = item?.iconBean?.nickName
        // The plus sign is prepended to whatever StringUtil.saveTwoDecimal returns, so every row
        // reads as an incoming amount, even when that result is empty.
        priceTextView.text = "+" + StringUtil.saveTwoDecimal(item?.orderReceipt?.price)
    }
}
