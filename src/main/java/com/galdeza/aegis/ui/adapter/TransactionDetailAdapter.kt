/*
 * Fills each transaction detail row with a label and its value, writing itemName into hint_text
 * and itemMessage into text_message of the row layout passed to the constructor.
 */
package com.galdeza.aegis.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.aegis.R
import com.galdeza.aegis.model.TransactionRecordDetailItem
import com.galdeza.module.base.ui.adapter.BaseAdapter

class TransactionDetailAdapter(layoutResId: Int, data: List<TransactionRecordDetailItem>?) :
    BaseAdapter<TransactionRecordDetailItem>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, position: Int, item: TransactionRecordDetailItem) {
        holder.itemView.findViewById<TextView>(R.id.hint_text).text = item?.itemName
        holder.itemView.findViewById<TextView>(R.id.text_message).text = item?.itemMessage
    }
}
