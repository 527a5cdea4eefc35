/*
 * Binds each top-level shop category row: its title, order number, a switch that is checked only
 * when state is 2, and a collapsible nested list of its children. Tapping the title toggles that
 * list and builds a ShopTypeSonAdapter over the same child objects on every expand. The edit and
 * add-child buttons open ShopTypeAddAndEditActivity with the row serialized to JSON. State changes
 * go through changeCatePutAwayState, which asks for confirmation, calls editCateAttr with the id
 * and, only on success, flips the local state between 1 and 2 and rebinds the row.
 */
package com.galdeza.client.shop.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.getGoodsApi
import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.client.shop.model.CateListData
import com.galdeza.client.shop.ui.activity.daren.ShopTypeAddAndEditActivity
import com.galdeza.libs.base.util.AlertUtil
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.activity.BaseActivity
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.base.utils.DialogBuilder
import com.galdeza.module.base.widgets.MyRecyclerView
import com.galdeza.module.common.utils.CommonDialogUtil
import com.google.gson.Gson
import com.suke.widget.SwitchButton

/**
 * The activity supplies resources and dialogs, starts the edit screen and is handed to each
 * request listener.
 */
class ShopTypeAdapter(val activity: BaseActivity,layoutResId: Int, data: List<CateListData.ListBean>?) :
    BaseAdapter<CateListData.ListBean>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, position: Int, item: CateListData.ListBean) {
        holder.getView<TextView>(R.id.typeName).text = item.title
        holder.getView<TextView>(R.id.typeNum).text = item.ord.toString()
        // State 2 shows checked; 1 or any other value shows unchecked.
        holder.getView<SwitchButton>(R.id.cate_item_SwitchButton).isChecked =
            2 == item.state
        // Every bind starts collapsed with the down arrow, so a recycled holder never keeps the
        // expansion of the row it showed before.
        holder.getView<MyRecyclerView>(R.id.mtypeListRv).visibility = View.GONE
        holder.getView<TextView>(R.id.typeName).setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            activity.resources.getDrawable(R.mipmap.putdown),
            null
        )

        // Expansion is wired only when there is at least one child; a null or empty list gets a
        // toast instead.
        if (null != item.child && item.child.size > 0) {
            holder.getView<TextView>(R.id.typeName).setOnClickListener {
                // The nested list's visibility is the only record of expansion; nothing is stored
                // on the item.
                if (holder.getView<MyRecyclerView>(R.id.mtypeListRv).visibility == View.VISIBLE) {
                    holder.getView<MyRecyclerView>(R.id.mtypeListRv).visibility = View.GONE
                    holder.getView<TextView>(R.id.typeName)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null,
                            null,
                            activity.resources.getDrawable(R.mipmap.putdown),
                            null
                        )
                } else {
                    holder.getView<MyRecyclerView>(R.id.mtypeListRv).visibility = View.VISIBLE
                    // A fresh adapter is built on every expand over item.child itself, so state
                    // flips made in child rows change the same objects this row holds.
                    val adapter = ShopTypeSonAdapter(
                        activity,
                        R.layout.item_shop_type_son_manager,
                        item.child
                    )
                    holder.getView<MyRecyclerView>(R.id.mtypeListRv).setAdapter(adapter)
                    holder.getView<TextView>(R.id.typeName)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null,
                            null,
                            activity.resources.getDrawable(R.mipmap.putaway),
                            null
                        )
                }
            }
        } else {
            holder.getView<MyRecyclerView>(R.id.mtypeListRv).visibility = View.GONE
            holder.getView<TextView>(R.id.typeName).setOnClickListener {
                AlertUtil.showDeftToast(activity, "当分类暂时没有子分类信息")
            }
        }

        // Taps on this image start the confirmed state change for this row.
        holder.getView<ImageView>(R.id.switchfacetype).setOnClickListener {
            changeCatePutAwayState(item, position)
        }
        //编辑


        holder.getView<TextView>(R.id.typeEdit).setOnClickListener {
            activity.startActivity(
                ShopTypeAddAndEditActivity.newIntent(
                    activity,
                    "2", Gson().toJson(item)
                )
            )

        }
        //添加子分类
        holder.getView<TextView>(R.id.typeAddson).setOnClickListener {
            activity.startActivity(
                ShopTypeAddAndEditActivity.newIntent(
                    activity,
                    "3",
                    Gson().toJson(item)
                )
            )
            holder.getView<MyRecyclerView>(R.id.mtypeListRv).visibility = View.GONE
        }
    }

    /**
     * position is the one captured when the row was bound; the request carries only the id, and
     * the new state is decided locally.
     */
    private fun changeCatePutAwayState(item: CateListData.ListBean, position: Int) {
        CommonDialogUtil.commonGeneralDialog(
            activity,
            "提示",
            "确认是否要改变显示状态？",
            object : CommonDialogUtil.OnButtonClickListener {
                override fun onRightOrCenterButtonClick(dialog: DialogBuilder) {
                    getGoodsApi().editCateAttr(item.id.toString()).convertExecute(
                        object : OnRequestListener<BaseResultDataBean>(activity) {
                            override fun onSuccess(bean: BaseResultDataBean) {
                                // Flips 1 to 2 and any other value to 1, e.g. state 2 becomes 1
                                // and state 0 becomes 1; the item is left untouched unless
                                // onSuccess runs.
                                if ((1 == item.state)) item.state = 2
                                else item.state = 1
                                // Rebinding redraws the switch and, through convert, also
                                // collapses this row's nested list.
                                notifyItemChanged(position)
                            }
                        }, activity)

                }

                // Cancelling sends no request and leaves the state as it was.
                override fun onLeftButtonClick(dialog: DialogBuilder) {

                }
            }, "取消", "确认"
        )
    }
}
