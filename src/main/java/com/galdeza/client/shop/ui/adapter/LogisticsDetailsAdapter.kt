/*
 * Draws a vertical logistics timeline. Row 0 is a header that shows the address passed to
 * setAddress. Row 1 shows a status label built from the value passed to setState. Every later row
 * shows only that step's station text and time. Both fields are read during binding, so they must
 * be set before the list binds, or the adapter must be refreshed afterwards. Position alone
 * decides the dot icon, the label colour and which connector lines and text views are visible.
 */
package com.galdeza.client.shop.ui.adapter

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.ExpressListDataBean
import com.galdeza.client.shop.utils.CallPhoneUtils
import com.galdeza.client.shop.utils.TextViewUtils
import com.galdeza.module.base.ui.adapter.BaseAdapter

class LogisticsDetailsAdapter(val activity: Activity, layoutResId: Int, data: MutableList<out ExpressListDataBean.DataBean>?) : BaseAdapter<ExpressListDataBean.DataBean>(layoutResId, data) {

    /**
     * Used only as the label text of row 0. A null value leaves that label blank.
     */
    private var address: String? = null
    /**
     * Compared with the string "3" when row 1 is bound. Any other value, including null, gives the
     * in-transit label.
     */
    private var state:String? = null

    fun setAddress(address: String?) { this.address = address }

    fun setState(state: String?) { this.state = state }

    /**
     * Binding depends on position, not on the item. Row 0 blanks the item's station and time, so
     * the first entry in the data list never appears as a tracking step.
     */
    override fun convert(holder: BaseViewHolder, position: Int, item: ExpressListDataBean.DataBean) {
        when (position) {
            0 -> {
                holder.itemView.findViewById<ImageView>(R.id.mStateImageView).setImageResource(R.drawable.shape_logistics_solid_circle)
                holder.itemView.findViewById<TextView>(R.id.mStateTextView).text = address
                holder.itemView.findViewById<TextView>(R.id.mStateTextView).setTextColor(Color.parseColor("#999999"))
            }
            1 -> {
                holder.itemView.findViewById<ImageView>(R.id.mStateImageView).setImageResource(R.mipmap.ic_logistics_group)
                // For example, state "3" shows 已签收 (signed for), while "2" or null shows 运输中 (in
                // transit).
                holder.itemView.findViewById<TextView>(R.id.mStateTextView).text = if ("3" == state) "已签收" else "运输中"
                holder.itemView.findViewById<TextView>(R.id.mStateTextView).setTextColor(Color.parseColor("#28C1C6"))
            }
            else -> {
                holder.itemView.findViewById<ImageView>(R.id.mStateImageView).setImageResource(R.drawable.shape_logistics_circle)
                // The label is cleared so a recycled holder does not keep the text that row 0 or
                // row 1 gave it.
                holder.itemView.findViewById<TextView>(R.id.mStateTextView).text = ""
                holder.itemView.findViewById<TextView>(R.id.mStateTextView).setTextColor(Color.parseColor("#999999"))
            }
        }
        // Only the header and status rows keep the state label. Later rows collapse it.
        holder.itemView.findViewById<TextView>(R.id.mStateTextView).visibility = if (position < 2) View.VISIBLE else View.GONE
        // The top connector is hidden on row 0 so the timeline starts at the first dot.
        holder.itemView.findViewById<View>(R.id.mTopViw).visibility = if (position == 0) View.GONE else View.VISIBLE
        holder.itemView.findViewById<View>(R.id.mBottomView).visibility = if (position == data.size) View.GONE else View.VISIBLE
        holder.itemView.findViewById<TextView>(R.id.mContentTextView).visibility = if (position == 0) View.GONE else View.VISIBLE
        holder.itemView.findViewById<TextView>(R.id.mTimeTextView).visibility = if (position == 0) View.GONE else View.VISIBLE
        // Row 0 passes an empty string. Other rows pass acceptStation, and any phone click that
        // TextViewUtils reports is dialled through CallPhoneUtils using the constructor's
        // activity.
        TextViewUtils.setTextAndCheckPhoneHighLight(holder.itemView.findViewById<TextView>(R.id.mContentTextView),if (position == 0) "" else item.acceptStation, object : TextViewUtils.OnPhoneClickListener {
            override fun onPhoneClick(phoneNum: String) {
                CallPhoneUtils.callPhone(activity, phoneNum)
            }
        })
        // The time is blanked on row 0 even though the view is gone, so a recycled view does not
        // carry an old time.
        holder.itemView.findViewById<TextView>(R.id.mTimeTextView).text = if (position == 0) "" else item.acceptTime
    }

}
