/*
 * Binds the child category rows shown inside an expanded row of ShopTypeAdapter, with the same
 * title, order number and state switch. Its items are the parent's own child objects, so a state
 * flip here also changes the data the parent row holds. The state toggle repeats the parent's
 * confirm, request and local flip flow, and the add button opens ShopTypeAddAndEditActivity with
 * the child serialized to JSON.
 */
package com.galdeza.client.shop.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.getGoodsApi
import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.client.shop.model.CateListData
import com.galdeza.client.shop.ui.activity.daren.ShopTypeAddAndEditActivity
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.activity.BaseActivity
import com.galdeza.module.base.ui.adapter.BaseAdapter
import com.galdeza.module.base.utils.DialogBuilder
import com.galdeza.module.common.utils.CommonDialogUtil
import com.google.gson.Gson
import com.suke.widget.SwitchButton

class ShopTypeSonAdapter(val activity: BaseActivity,layoutResId: Int, data: List<CateListData.ListBean.ChildBean>?) :
    BaseAdapter<CateListData.ListBean.ChildBean>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, position: Int, item: CateListData.ListBean.ChildBean) {
        holder.getView<TextView>(R.id.typeName).text = item.title
        holder.getView<TextView>(R.id.typeNum).text = item.ord.toString()
        // Checked only when state is 2.
        holder.getView<SwitchButton>(R.id.coupon_item_SwitchButton).isChecked =
            2 == item.state
        holder.getView<ImageView>(R.id.switchfacetype_son).setOnClickListener {
            changeCatePutAwayState(item, position)
        }

        //添加子分类
        holder.getView<TextView>(R.id.typeSonAdd).setOnClickListener {
            activity.startActivity(
                ShopTypeAddAndEditActivity.newIntent(
                    activity,
                    "3", Gson().toJson(item)
                )
            )
        }
    }

    /**
     * Only the right or center dialog button sends editCateAttr, with the child's id.
     */
    private fun changeCatePutAwayState(
        item: CateListData.ListBean.ChildBean,
        position: Int
    ) {
        CommonDialogUtil.commonGeneralDialog(
            activity,
            "提示",
            "确认是否要改变显示状态？",
            object : CommonDialogUtil.OnButtonClickListener {
                override fun onRightOrCenterButtonClick(dialog: DialogBuilder) {
                    getGoodsApi().editCateAttr(item.id.toString()).convertExecute(
                        object : OnRequestListener<BaseResultDataBean>(activity) {
                            override fun onSuccess(bean: BaseResultDataBean) {
                                // Toggles 1 to 2 and any other value to 1, and only after a
                                // successful response.
                                if ((1 == item.state)) item.state = 2
                                else item.state = 1
                                // position is the one captured at bind time; rebinding refreshes
                                // the switch from the new state.
                                notifyItemChanged(position)
                            }
                        }, activity
                    )
                }

                // Cancelling sends nothing.
                override fun onLeftButtonClick(dialog: DialogBuilder) {

                }
            }, "取消", "确认"
        )
    }
}
