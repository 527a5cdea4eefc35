/*
 * Binds coupon items into list rows and lets a host screen run a selection mode over them.
 * setDelete turns the mode on or off and redraws every row. The selection lives in a map of coupon
 * id strings to flags, which the host supplies through setRefresh, and convert reads it to pick
 * each row's check icon. Selector taps go to the registered doTagClickListener, edit and share
 * taps pass the item as Gson JSON to other screens, and the display switch needs a confirmation
 * dialog and a successful server call before is_show changes.
 */
package com.galdeza.client.shop.ui.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.goodsApi
import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.client.shop.model.CoupinItemData
import com.galdeza.client.shop.ui.activity.daren.CouponAddAndEditActivity
import com.galdeza.client.shop.utils.StringUtil
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.activity.BaseActivity
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.base.utils.DialogBuilder
import com.galdeza.module.common.utils.CommonDialogUtil
import com.google.gson.Gson
import com.suke.widget.SwitchButton
import java.util.WeakHashMap

class CouponManagerAdapter(val activity: BaseActivity, layoutResId: Int, data: List<CoupinItemData.ListBean>?) :
BaseAdapter<CoupinItemData.ListBean>(layoutResId, data){
    /**
     * Selection mode flag; convert shows the selector icon on rows only while it is true.
     */
    private var delete = false
    /**
     * Keys are coupon ids as strings ("" + id). After setRefresh this is the caller's own map, so
     * clear() in setDelete empties the caller's map as well.
     */
    private var map = WeakHashMap<String, Boolean>()
    private var tagListener: doTagClickListener?=null
    val state: Boolean?
        get() = delete

    /**
     * Turning the mode off also drops every selection, so entering it again starts with all rows
     * unchecked.
     */
    fun setDelete(isdelete: Boolean) {
        delete = isdelete
        if (!isdelete) {
            map.clear()
        }
        notifyDataSetChanged()
    }

    /**
     * Keeps the passed reference rather than copying entries, then redraws so the icons follow the
     * caller's latest selection.
     */
    fun setRefresh(mMap: WeakHashMap<String, Boolean>){
        map = mMap
        this.notifyDataSetChanged()
    }

    fun setSelectDeleteClickListener(listener: doTagClickListener){
        tagListener = listener
    }

    public override fun convert(holder: BaseViewHolder,position: Int, item: CoupinItemData.ListBean) {
        if (delete) {
            holder.getView<ImageView>(R.id.selectdele).visibility = View.VISIBLE
        } else {
            holder.getView<ImageView>(R.id.selectdele).visibility = View.GONE
        }
        // The listener gets the item looked up by the bound position, so
        // setSelectDeleteClickListener must be called before any selector can be tapped.
        holder.getView<ImageView>(R.id.selectdele).setOnClickListener {
            tagListener!!.onClickListener(getItem(position), position)
        }
        // A row is checked only when its id is in the map with value true; a missing key or false
        // gives the unchecked icon. Example: with {"7"=true} only coupon 7 shows as checked.
        if (map.size > 0) {
            if (map.containsKey("" + item.id)) {
                var click = map.get("" + item.id)
                if (click!!) {
                    holder.getView<ImageView>(R.id.selectdele).setImageResource(R.mipmap.coupon_yes)
                } else {
                    holder.getView<ImageView>(R.id.selectdele).setImageResource(R.mipmap.coupon_no)
                }
            } else {
                holder.getView<ImageView>(R.id.selectdele).setImageResource(R.mipmap.coupon_no)
            }
        } else {
            holder.getView<ImageView>(R.id.selectdele).setImageResource(R.mipmap.coupon_no)
        }
        // Discount and threshold are parsed to integers before formatting; the threshold line says
        // the coupon can be used once spending reaches that amount.
        holder.setText(R.id.son_coupon, StringUtil.getNumDiff(StringUtil.parseInt(item.discount)))
                .setText(R.id.sub_coupon, "满" + StringUtil.getNumDiff(StringUtil.parseInt(item.filled)) + "元可用")
                .setText(R.id.coupon_tiutle, item.title)
                .setText(R.id.coupon_id, "ID:(" + item.id + ")")
        // Only sort values 1 and 3 have a type name; any other value leaves the label with just
        // its prefix.
        when(item.sort){
            1->{
                holder.setText(R.id.coupon_type, "所属类型：店铺全场")
            }
            3->{
                holder.setText(R.id.coupon_type, "所属类型：单品券")
            }
            else -> {
                holder.setText(R.id.coupon_type, "所属类型：")
            }
        }
        holder.setText(R.id.coupon_numless, "剩余数量：" + item.num)
        // An is_show of 1 checks the switch; any other value leaves it unchecked.
        val isHide = 1 == item.is_show
        holder.getView<SwitchButton>(R.id.coupon_item_SwitchButton).isChecked=isHide
            // Changes start from taps on the switchface view; the SwitchButton only mirrors
            // is_show when the row is bound again.
            holder.getView<ImageView>(R.id.switchface).setOnClickListener {
                changeGoodsPutAwayState(item)
            }
        holder.getView<RelativeLayout>(R.id.coupon_edit).setOnClickListener {
            activity.startActivity(CouponAddAndEditActivity.newIntent(activity, false, Gson().toJson(item)))
        }
        holder.getView<TextView>(R.id.sharecoupon).setOnClickListener{
            ARouter.getInstance().build("/im/member")
                    .withString("info", Gson().toJson(item))
                    .navigation(activity)
        }
    }

    /**
     * Asks for confirmation, then calls editCouponAttr with the coupon id; the local item changes
     * only in onSuccess, so a failed request leaves the row as it was.
     */
    private fun changeGoodsPutAwayState(item: CoupinItemData.ListBean) {
        CommonDialogUtil.commonGeneralDialog(activity as Activity,
                "提示", "确认是否要改变显示状态？", object : CommonDialogUtil.OnButtonClickListener {
            override fun onRightOrCenterButtonClick(dialog: DialogBuilder) {
                goodsApi.editCouponAttr(item.id.toString())
                        .convertExecute(object : OnRequestListener<BaseResultDataBean>(activity) {
                            override fun onSuccess(bean: BaseResultDataBean) {
                                // Turns 1 into 2 and any other value into 1, then redraws so the
                                // switch shows the new state.
                                if (1 == item.is_show) {
                                    item.is_show = 2
                                } else {
                                    item.is_show = 1
                                }
                                notifyDataSetChanged()
                            }
                        }, activity)
            }

            override fun onLeftButtonClick(dialog: DialogBuilder) {}
        }, "取消", "确认")
    }

    /**
     * Receives the tapped row's item, declared nullable because it comes from getItem, together
     * with its position.
     */
    interface doTagClickListener {
        fun onClickListener(info: CoupinItemData.ListBean?, position: Int)
    }

}
