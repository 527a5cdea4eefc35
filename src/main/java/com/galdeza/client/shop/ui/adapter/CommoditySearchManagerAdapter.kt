/*
 * Binds a searchable goods-management list and handles stock editing, listing state changes and
 * opening the edit screen from each row. The bind step reads the current keyword to highlight
 * titles and attaches click handlers that capture the row's item. Stock and state changes go to
 * goodsApi, and only a successful response updates the item and rebinds every row with
 * notifyDataSetChanged. setActivity must be called before any row button is tapped, because the
 * dialogs and the edit screen need the activity.
 */
package com.galdeza.client.shop.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.goodsApi
import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.client.shop.model.RelevanceGoodsDataBean
import com.galdeza.client.shop.ui.activity.daren.DarenGoodsAddAndEditActivity
import com.galdeza.client.shop.utils.StringUtil
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.base.utils.DialogBuilder
import com.galdeza.module.base.utils.InputMethodUtils
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.utils.CommonDialogUtil
import com.galdeza.module.common.utils.ImageLeader

open class CommoditySearchManagerAdapter(layoutResId: Int,
                                         data: MutableList<RelevanceGoodsDataBean>?) : BaseAdapter<RelevanceGoodsDataBean>(layoutResId, data) {

    /**
     * Optional receiver for taps on a whole row; a null listener makes row taps do nothing.
     */
    private var itemClickListener: OnResultItemClickListener? = null
    /**
     * Only rows bound after setKeyword runs pick up a new keyword for title highlighting.
     */
    private var keywords: String? = null
    /**
     * The stock, state and edit buttons use this with !!, so a tap before setActivity throws a
     * NullPointerException.
     */
    private var activity: Activity? = null

    /**
     * 设置关键字
     *
     * @param keyword 关键字
     */
    fun setKeyword(keyword: String?) {
        keywords = keyword
    }

    fun setItemClickListener(itemClickListener: OnResultItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    override fun convert(holder: BaseViewHolder, position: Int, item: RelevanceGoodsDataBean) {



        val mGoodsManagerGoodsNoPutAwayTv = holder.itemView.findViewById<TextView>(R.id.mGoodsManagerGoodsNoPutAwayTv)
        val mGoodsManagerGoodsPutAwayTv = holder.itemView.findViewById<TextView>(R.id.mGoodsManagerGoodsPutAwayTv)
        val mGoodsManagerGoodsTitleTv = holder.itemView.findViewById<TextView>(R.id.mGoodsManagerGoodsTitleTv)
        val mGoodsManagerGoodsAdsTv = holder.itemView.findViewById<TextView>(R.id.mGoodsManagerGoodsAdsTv)
        val mGoodsManagerGoodsPriceTv = holder.itemView.findViewById<TextView>(R.id.mGoodsManagerGoodsPriceTv)
        val mGoodsManagerGoodsCountTv = holder.itemView.findViewById<TextView>(R.id.mGoodsManagerGoodsCountTv)
        val mGoodsManagerGoodsIconIv = holder.itemView.findViewById<ImageView>(R.id.mGoodsManagerGoodsIconIv)
        holder.itemView.findViewById<View>(R.id.mGoodsManagerGoodsIconIv)
        ImageLeader.setImageSmall(item!!.simg, mGoodsManagerGoodsIconIv)
        StringUtil.setTextSpan(mGoodsManagerGoodsTitleTv, keywords, item.title)
        mGoodsManagerGoodsAdsTv.text = item.ads
        // A null count shows nothing; a count of "5" shows as "库存:5".
        mGoodsManagerGoodsCountTv.text = (if (item.count == null) "" else "库存:" + item.count)
        mGoodsManagerGoodsPriceTv.text = "￥" + item.price
        // A state of "2" puts the drawable background and white text on
        // mGoodsManagerGoodsPutAwayTv and greys out mGoodsManagerGoodsNoPutAwayTv; any other state
        // does the reverse.
        setGoodsPutAwayStateLayout(mGoodsManagerGoodsNoPutAwayTv, mGoodsManagerGoodsPutAwayTv,
                "2" == item.state)

        // Only the button for the opposite state gets a click handler, and the other one is
        // cleared so a recycled row keeps no old handler. For example, with state "2", tapping the
        // NoPutAway view calls changeGoodsPutAwayState(item, false), which sends "1".
        if ("2" == item.state) {
            mGoodsManagerGoodsNoPutAwayTv.setOnClickListener { changeGoodsPutAwayState(item, false) }
            mGoodsManagerGoodsPutAwayTv.setOnClickListener(null)
        } else {
            mGoodsManagerGoodsNoPutAwayTv.setOnClickListener(null)
            mGoodsManagerGoodsPutAwayTv.setOnClickListener { changeGoodsPutAwayState(item, true) }
        }
        holder.itemView.findViewById<View>(R.id.mGoodsManagerGoodsCountEditButtonTv)
                .setOnClickListener { showEditGoodsCountDialog(activity!!, item) }

        // Passes the tapped view's id, which is the row itself, along with the item.
        holder.itemView.setOnClickListener { v -> itemClickListener?.onItemClick(v.id, item) }

        holder.itemView.findViewById<View>(R.id.mGoodsManagerGoodsEditButtonTv)
                .setOnClickListener { activity!!.startActivity(
                        DarenGoodsAddAndEditActivity.newIntent(activity!!, false, item.id)) }
    }

    /**
     * 编辑商品库存
     */
    @SuppressLint("InflateParams")
    fun showEditGoodsCountDialog(activity: Activity, item: RelevanceGoodsDataBean): Dialog? {
        // The view is inflated with no parent and placed in the dialog, which is why the inflate
        // lint warning is suppressed.
        val view = View.inflate(activity, R.layout.dialog_edit_goods_count_view, null)
        // The dialog is shown here at 0.75 of the width scale, so the Dialog this method returns
        // is already visible.
        val dialogBuilder = DialogBuilder.create(activity).setView(view as ViewGroup).setWidthScale(0.75).show()
        val mGoodsIconIv = view.findViewById<ImageView>(R.id.mGoodsIconIv)
        val mGoodsTitleTv = view.findViewById<TextView>(R.id.mGoodsTitleTv)
        val mGoodsCountEt = view.findViewById<EditText>(R.id.mGoodsCountEt)
        val mCancelButtonTv = view.findViewById<TextView>(R.id.mCancelButtonTv)
        val mSaveButtonTv = view.findViewById<TextView>(R.id.mSaveButtonTv)
        ImageLeader.setImageSmall(item.simg, mGoodsIconIv)
        mGoodsTitleTv.text = item.title
        mGoodsCountEt.setText(item.count)
        mCancelButtonTv.setOnClickListener {
            InputMethodUtils.hideInputMethod(mGoodsCountEt)
            dialogBuilder.dismiss()
        }
        mSaveButtonTv.setOnClickListener {
            val count = mGoodsCountEt.text.toString().trim()
            // Blank or whitespace-only input shows a toast and leaves the dialog open; nothing
            // else checks that the input is a number.
            if (TextUtils.isEmpty(count)) {
                ToastManager.showShortToast("请输入库存数量")
            } else {
                // The third argument is always "1", and a missing shopid is sent as an empty
                // string.
                convertExecute(goodsApi
                        .goodsEditAttr(item.shopid ?: "", item.id, "1", count), object : OnRequestListener<BaseResultDataBean>(null) {
                    override fun onSuccess(bean: BaseResultDataBean) {
                        // The item changes locally only after the server call succeeds, and
                        // notifyDataSetChanged then rebinds every row to show the new stock.
                        item.count = count
                        notifyDataSetChanged()
                    }
                })
                // The dialog closes as soon as the request is sent, without waiting for the
                // response.
                dialogBuilder.dismiss()
            }
        }
        return dialogBuilder.dialog
    }

    /**
     * 切换商品上下架状态
     *
     * @param item       商品
     * @param isPutAway 是否上架
     */
    private fun changeGoodsPutAwayState(item: RelevanceGoodsDataBean, isPutAway: Boolean) {
        // Asks for confirmation first; the left button does nothing, and only the right or center
        // button sends the request.
        CommonDialogUtil.commonGeneralDialog(activity!!,
                "提示", "确认是否要" + if (isPutAway) "上架" else "下架", object : CommonDialogUtil.OnButtonClickListener {
            override fun onLeftButtonClick(builder: DialogBuilder) {}
            override fun onRightOrCenterButtonClick(builder: DialogBuilder) {
                // A value of true for isPutAway sends state "2", and false sends "1", which
                // matches the "2" check used when binding.
                convertExecute(goodsApi.changeGoodsState(item.id, if (!isPutAway) "1" else "2"), object : OnRequestListener<BaseResultDataBean>(null) {
                    override fun onSuccess(bean: BaseResultDataBean) {
                        item.state = if (!isPutAway) "1" else "2"
                        notifyDataSetChanged()
                    }

                    // Failures are ignored, so the item keeps its old state and its buttons stay
                    // as they were.
                    override fun onFailed(isError: Boolean, code: Int, message: String) {}
                })
            }
        }, "取消", "确认")
    }

    interface OnResultItemClickListener {
        fun onItemClick(id: Int, item: RelevanceGoodsDataBean)
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    /**
     * Exactly one of the two views gets the drawable background and white text; the other gets a
     * transparent background and #999999 text.
     */
    private fun setGoodsPutAwayStateLayout(mGoodsManagerGoodsNoPutAwayTv: TextView,
                                           mGoodsManagerGoodsPutAwayTv: TextView, isNoPutAway: Boolean) {
        mGoodsManagerGoodsNoPutAwayTv.setTextColor(Color.parseColor(if (isNoPutAway) "#999999" else "#FFFFFF"))
        mGoodsManagerGoodsPutAwayTv.setTextColor(Color.parseColor(if (isNoPutAway) "#FFFFFF" else "#999999"))
        mGoodsManagerGoodsNoPutAwayTv.setBackgroundResource(if (isNoPutAway) R.color.transparent else R.drawable.shape_rectangle_61c464)
        mGoodsManagerGoodsPutAwayTv.setBackgroundResource(if (!isNoPutAway) R.color.transparent else R.drawable.shape_rectangle_61c464)
    }
}
