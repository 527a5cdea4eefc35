/*
 * Shows each related-goods item as a management row with its image, title, ads, price and stock,
 * and lets the user change the stock or switch the item between listed and unlisted. convert draws
 * the row from the item's fields and wires its buttons. Both edits first open a dialog, then send
 * a goodsApi request. Only when the request succeeds is the bean changed in place and the whole
 * list redrawn. The main edit button is only registered through addOnClickListener, so its click
 * is handled by whoever listens for child clicks on this adapter.
 */
package com.galdeza.client.shop.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.goodsApi
import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.client.shop.model.RelevanceGoodsDataBean
import com.galdeza.client.shop.utils.GoodsDialogUtil
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.activity.BaseActivity
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.base.utils.DialogBuilder
import com.galdeza.module.common.utils.CommonDialogUtil
import com.galdeza.module.common.utils.ImageLeader

/**
* @desc 达人商品管理adapter
*/
class DarenGoodsManagerAdapter(val activity: BaseActivity, layoutResId: Int, data: MutableList<RelevanceGoodsDataBean>?) : BaseAdapter<RelevanceGoodsDataBean>(layoutResId, data) {

    /**
     * with(item) makes the bare field names refer to the item, and makes `this` inside the click
     * lambdas the item itself.
     */
    public override fun convert(holder: BaseViewHolder, position: Int, item: RelevanceGoodsDataBean) = with(item) {
        val mNoPutAwayTv = holder.getView<TextView>(R.id.mGoodsManagerGoodsNoPutAwayTv)
        val mPutAwayTv = holder.getView<TextView>(R.id.mGoodsManagerGoodsPutAwayTv)

        ImageLeader.setImageSmall(simg, holder.getView<ImageView>(R.id.mGoodsManagerGoodsIconIv))
        holder.setText(R.id.mGoodsManagerGoodsTitleTv, title)
        holder.setText(R.id.mGoodsManagerGoodsAdsTv, ads)
        holder.setText(R.id.mGoodsManagerGoodsPriceTv, "¥ $price")
        // A null count shows the label with an empty value, not "null".
        holder.setText(R.id.mGoodsManagerGoodsCountTv, "库存：${count ?: ""}")
        // State "2" counts as listed; any other value, including null, counts as unlisted.
        setGoodsPutAwayStateLayout(mNoPutAwayTv, mPutAwayTv, state == "2")
        // Both labels are set on every bind because rows are recycled, so a stale listener from a
        // previous item must be cleared. Only the label for the opposite state is clickable: a
        // listed item ("2") can only be taken down.
        if (state == "2") {
            mNoPutAwayTv.setOnClickListener { changeGoodsPutAwayState(this, false) }
            mPutAwayTv.setOnClickListener(null)
        } else {
            mNoPutAwayTv.setOnClickListener(null)
            mPutAwayTv.setOnClickListener { changeGoodsPutAwayState(this, true) }
        }

        holder.addOnClickListener(R.id.mGoodsManagerGoodsEditButtonTv)
        // Stock editing is handled inside the adapter rather than passed on as a child click.
        holder.getView<View>(R.id.mGoodsManagerGoodsCountEditButtonTv).setOnClickListener { editGoodsCount(this) }
    }

    /**
     * Opens a dialog pre-filled with the item's image, title and current count. The chosen count
     * is sent with the item's shopid, or "" when shopid is null. If the request fails, the item is
     * left unchanged.
     */
    private fun editGoodsCount(item: RelevanceGoodsDataBean) {
        GoodsDialogUtil.showEditGoodsCountDialog(activity, item.simg, item.title, item.count) { newCount ->
            goodsApi.goodsEditAttr(item.shopid ?: "", item.id, "1", newCount).convertExecute(object : OnRequestListener<BaseResultDataBean>(activity) {
                override fun onSuccess(bean: BaseResultDataBean) {
                    // The bean is updated so the next bind shows the new count.
                    // notifyDataSetChanged then redraws every row, not just this one.
                    item.count = newCount
                    notifyDataSetChanged()
                }
            }, activity)
        }
    }

    /**
     * Asks the user to confirm. The left (取消) button does nothing; the right (确认) button sends the
     * target state, where putting an item up sends "2" and taking it down sends "1".
     */
    private fun changeGoodsPutAwayState(item: RelevanceGoodsDataBean, isPutAway: Boolean) {
        CommonDialogUtil.commonGeneralDialog(activity, "提示", "确认是否要${if (isPutAway) "上架" else "下架"}？", object : CommonDialogUtil.OnButtonClickListener {
            override fun onLeftButtonClick(dialog: DialogBuilder) {}

            override fun onRightOrCenterButtonClick(dialog: DialogBuilder) {
                goodsApi.changeGoodsState(item.id, if (!isPutAway) "1" else "2").convertExecute(object : OnRequestListener<BaseResultDataBean>(activity) {
                    override fun onSuccess(bean: BaseResultDataBean) {
                        // Stores the same value that was sent, so the next bind swaps the label
                        // colours and which label is clickable.
                        item.state = if (!isPutAway) "1" else "2"
                        notifyDataSetChanged()
                    }
                }, activity)
            }
        }, "取消", "确认")
    }

    /**
     * The active label gets white text on the shape_rectangle_61c464 drawable, and the other gets
     * #999999 text on a transparent background. For example, isPutAway = true highlights
     * putAwayTv.
     */
    private fun setGoodsPutAwayStateLayout(noPutAwayTv: TextView, putAwayTv: TextView, isPutAway: Boolean) {
        noPutAwayTv.setTextColor(Color.parseColor(if (isPutAway) "#999999" else "#FFFFFF"))
        putAwayTv.setTextColor(Color.parseColor(if (isPutAway) "#FFFFFF" else "#999999"))
        noPutAwayTv.setBackgroundResource(if (isPutAway) R.color.transparent else R.drawable.shape_rectangle_61c464)
        putAwayTv.setBackgroundResource(if (!isPutAway) R.color.transparent else R.drawable.shape_rectangle_61c464)
    }
}
