/*
 * Finds the merchant id of the logged-in user and passes it to an optional callback. An id already
 * cached in UserUtils is passed at once. Otherwise isSeller is queried, bound to
 * lifecycleProvider. Only a response whose state is "4" stores id, name and im_id and then runs
 * the callback.
 */
package com.galdeza.client.shop.utils

import android.text.TextUtils

import com.galdeza.client.shop.ext.goodsApi
import com.galdeza.client.shop.model.SellerDataBean
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.common.utils.UserUtils
import com.trello.rxlifecycle3.LifecycleProvider

object CheckMerchantsIdUtils {

    //检测当前用户ID是否为商户，并获取到信息
    fun checkMerchantsId(lifecycleProvider: LifecycleProvider<*>, handleMerchantsId: ((String) -> Unit)? = null) {

        //判断用户是否为商户，如果用户ID存在,则再查看是否为商户，如果为商户，则赋值
        if (TextUtils.isEmpty(UserUtils.getUid())) {
            // With no logged-in user nothing is requested and the callback never runs.
            return
        } else {
            val merchantsId = UserUtils.getMerchantsId()
            if (TextUtils.isEmpty(merchantsId)) {
                goodsApi.isSeller(UserUtils.getUid() ?: "")
                        .convertExecute(object : OnRequestListener<SellerDataBean>(null) {
                            override fun onSuccess(bean: SellerDataBean) {
                                //如果是商家信息，则保存信息
                                if (bean.state == "4") {
                                    UserUtils.setMerchantsId(bean.id)
                                    UserUtils.setMerchantsName(bean.title)
                                    UserUtils.setim_id(bean.im_id)
                                    handleMerchantsId?.invoke(bean.id)
                                }
                            }

                            // Failures are ignored, so the callback is simply not called.
                            override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                            }
                        }, lifecycleProvider)
            } else {
                // The cached id is non-empty on this branch, so the callback gets it without any
                // request.
                handleMerchantsId?.invoke(merchantsId!!)
            }
        }
    }


}
