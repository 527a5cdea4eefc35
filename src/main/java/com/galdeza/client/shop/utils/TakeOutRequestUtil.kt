/*
 * Each public method pairs a confirmation message with an order request for the same order and
 * user ids, and hands both to request. The request is wrapped in a lambda and built only inside
 * the block given to MyDialogUtil.showRawDialog, so no API call is made before that block runs.
 * The result goes through convertExecute with a listener tied to the activity.
 */
package com.galdeza.client.shop.utils

import com.galdeza.client.shop.ext.repastApi
import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.module.base.data.protocol.BaseResp
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.activity.BaseActivity
import io.reactivex.Observable

/**
 * 外卖订单的状态操作：先确认，再请求，成功后回调
 */
object TakeOutRequestUtil {

    /**
     * observable is a factory, not an Observable, so each run of the dialog block builds a fresh
     * request.
     */
    private fun request(activity: BaseActivity, message: String, observable: () -> Observable<BaseResp<BaseResultDataBean>>, onSuccess: () -> Unit) {
        MyDialogUtil.showRawDialog(activity, message) {
            observable().convertExecute(object : OnRequestListener<BaseResultDataBean>(activity) {
                override fun onSuccess(bean: BaseResultDataBean) {
                    // Only onSuccess is overridden, so the caller's callback runs on success alone
                    // and does not receive the bean.
                    onSuccess()
                }
            }, activity)
        }
    }

    /** 接单 */
    fun foodsReceiptHasDialog(activity: BaseActivity, orderId: String, uid: String, onSuccess: () -> Unit) =
            request(activity, "确认接单？", { repastApi.foodsReceipt(orderId, uid) }, onSuccess)

    /** 确认送达 */
    fun foodsServiceHasDialog(activity: BaseActivity, orderId: String, uid: String, onSuccess: () -> Unit) =
            request(activity, "确认订单已送达？", { repastApi.foodsService(orderId, uid) }, onSuccess)

    /** 骑手配送 */
    fun foodsRiderHasDialog(activity: BaseActivity, orderId: String, uid: String, onSuccess: () -> Unit) =
            request(activity, "确认交给骑手配送？", { repastApi.foodsRider(orderId, uid) }, onSuccess)

    /** 开始配送 */
    fun foodsDeliveryHasDialog(activity: BaseActivity, orderId: String, uid: String, onSuccess: () -> Unit) =
            request(activity, "确认开始配送？", { repastApi.foodsDelivery(orderId, uid) }, onSuccess)

    /** 备餐完毕 */
    fun foodsMealsCompleteHasDialog(activity: BaseActivity, orderId: String, uid: String, onSuccess: () -> Unit) =
            request(activity, "确认备餐完毕？", { repastApi.foodsMealsComplete(orderId, uid) }, onSuccess)

    /** 自取 */
    fun foodsTakeMealsHasDialog(activity: BaseActivity, orderId: String, uid: String, onSuccess: () -> Unit) =
            request(activity, "确认顾客已取餐？", { repastApi.foodsTakeMeals(orderId, uid) }, onSuccess)
}
