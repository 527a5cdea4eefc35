/*
 * Handles a two-button dialog from DarenGoodsAddAndEditActivity. The left button does nothing, and
 * the other button sends a state change for the activity's goods and closes the activity once that
 * change succeeds.
 */
package com.galdeza.client.shop.ui.activity.daren

import com.galdeza.client.shop.ext.getGoodsApi
import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.DialogBuilder
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.utils.CommonDialogUtil

internal class DeleteGoodsClickListener(private val activity: DarenGoodsAddAndEditActivity) : CommonDialogUtil.OnButtonClickListener {

    override fun onLeftButtonClick(dialog: DialogBuilder) {
        //取消
    }

    override fun onRightOrCenterButtonClick(dialog: DialogBuilder) {
        // State "3" is sent with the activity's current mGoodsId. The activity finishes only in
        // onSuccess, so it stays open if the request fails.
        getGoodsApi().changeGoodsState(activity.mGoodsId, "3").convertExecute(object : OnRequestListener<BaseResultDataBean>(activity) {
            override fun onSuccess(bean: BaseResultDataBean) {
                ToastManager.showShortToast("删除成功")
                activity.finish()
            }
        }, activity)
    }
}
