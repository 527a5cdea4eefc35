/*
 * Binds one card per shipment. Each card shows the courier name, tracking number, logo, the latest
 * tracking step, a horizontal strip of the shipped goods and their count. Tapping the card, or
 * lifting a finger on the goods strip, opens LogisticsDetailsActivity. It receives the order id,
 * tracking number, current state and shipment id. A copy button puts the tracking number on the
 * system clipboard through a ClipboardManager field that every bind fills.
 */
package com.galdeza.client.shop.ui.adapter

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.LogisticsListBean
import com.galdeza.client.shop.ui.activity.order.LogisticsDetailsActivity
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.utils.ImageLeader

class LogisticsListAdapter(val activity: Activity, layoutResId: Int, data: MutableList<out LogisticsListBean>?) : BaseAdapter<LogisticsListBean>(layoutResId, data) {




    public var address: String? = null
    /**
     * The click lambda reads this field when the card is tapped, not when it is bound, so a later
     * setState call also affects cards already on screen.
     */
    private var state:String? = null

    fun setState(state: String?) { this.state = state }

    override fun convert(holder: BaseViewHolder, position: Int, item: LogisticsListBean) {
        val ordersPicList = holder.getView<RecyclerView>(R.id.ordersPicList)
        val mExpressLogoImageView = holder.getView<ImageView>(R.id.mExpressLogoImageView)
        val mExpressCompanyTextView = holder.getView<TextView>(R.id.mExpressCompanyTextView)
        val mExpressNumberTextView = holder.getView<TextView>(R.id.mExpressNumberTextView)
        val tv_time = holder.getView<TextView>(R.id.tv_time)
        val tv_wl = holder.getView<TextView>(R.id.tv_wl)
        val mCopyTextView = holder.getView<TextView>(R.id.mCopyTextView)
        val goodsnum = holder.getView<TextView>(R.id.goodsnum)
        val mChildListLayout = holder.getView<RelativeLayout>(R.id.mChildListLayout)

        // The whole card opens the detail screen with this shipment's ids and the state held at
        // tap time.
        mChildListLayout.setOnClickListener {
            activity.startActivity(LogisticsDetailsActivity.newIntent(activity,item.order_id.toString(),1,item.express_num,state,item.id))
        }
        //在图片列表上抬起时也触发整行点击
        ordersPicList.setOnTouchListener(object :View.OnTouchListener{
            // Every event is still passed to the RecyclerView's own onTouchEvent so horizontal
            // scrolling keeps working. ACTION_UP also fires the card click first, so any lift on
            // the strip counts as a tap.
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event!!.action ==MotionEvent.ACTION_UP) {
                    mChildListLayout.performClick()
                    return ordersPicList.onTouchEvent(event)
                } else if (event.action == MotionEvent.ACTION_CANCEL) {
                    return ordersPicList.onTouchEvent(event)
                } else {
                    return ordersPicList.onTouchEvent(event)
                }
            }
        })
        //快递公司名称
        mExpressCompanyTextView.text=item.express
        // Caps the width of the tracking number line at twelve ems.
        mExpressNumberTextView.maxEms=12
        mExpressNumberTextView.text="快递编号："+item.express_num
        ImageLeader.setImageSmall(item.simg, mExpressLogoImageView)
        // Fallbacks work in this order. Without expressNew, the time is hidden and the placeholder
        // 暂无物流信息 (no logistics info yet) is shown. Without AcceptTime, the time is hidden and the
        // station or the placeholder is shown. With a time, the time is shown with the station or
        // the placeholder.
        if (null==item.expressNew){
            tv_time.visibility=View.GONE
            tv_wl.text="暂无物流信息"
        }else{
            if (item.expressNew!!.AcceptTime==null){
                tv_time.visibility=View.GONE
                tv_wl.text=item.expressNew!!.AcceptStation ?: "暂无物流信息"
            }else{
                tv_time.visibility=View.VISIBLE
                tv_time.text=item.expressNew!!.AcceptTime
                if (item.expressNew!!.AcceptStation==null){
                    tv_wl.text="暂无物流信息"
                }else{
                    tv_time.text=item.expressNew!!.AcceptTime
                    tv_wl.text=item.expressNew!!.AcceptStation
                }
            }
        }
        // A new layout manager and goods adapter are built on every bind, so the strip never
        // reuses state from a recycled card.
        val managerList = LinearLayoutManager(mContext)
        (managerList).orientation=(LinearLayoutManager.HORIZONTAL)
        ordersPicList.layoutManager=(managerList)
        var adapter: GoodsLogisiticsItemAdapter = GoodsLogisiticsItemAdapter(R.layout.logistics_item, null)
        ordersPicList.isNestedScrollingEnabled = false//禁止嵌套滚动
        ordersPicList.adapter=(adapter)
        // A null goods list binds as an empty strip.
        adapter.replaceData(item.detail_goods ?: arrayListOf())
        // Assigned before the copy listener is attached, so the lateinit field is set before any
        // click can read it.
        mClipboardManager = activity  .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        mCopyTextView.setOnClickListener {
            mClipboardManager.text = item.express_num
            // 复制成功 means the copy succeeded.
            ToastManager.showShortToast("复制成功")
        }

        goodsnum .text = item.detail_goods?.size.toString()

    }
    private lateinit var mClipboardManager: ClipboardManager

}
