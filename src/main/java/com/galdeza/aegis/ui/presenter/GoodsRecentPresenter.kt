/*
 * Loads a page of orders for the given userid, along with the current user's uid. The page number
 * comes from the view's activity field curPage. Both callbacks check the view first, because it
 * may be detached by the time the reply arrives.
 */
package com.galdeza.aegis.ui.presenter

import com.galdeza.aegis.ui.view.GoodsRecentView
import com.galdeza.client.shop.ext.shopOrderApi
import com.galdeza.client.shop.model.OrderListBean
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.common.utils.UserUtils
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class GoodsRecentPresenter : MvpBasePresenter<GoodsRecentView>() {

    fun getData(userid: String) {
        // The view must be attached when this is called, since view!! is dereferenced here.
        shopOrderApi.orders(UserUtils.getUid(view!!.mActivity) ?: "", userid, "", view!!.mActivity.curPage.toString()).convertExecute(object : OnRequestListener<List<OrderListBean>>(null) {
            override fun onSuccess(bean: List<OrderListBean>) {
                if (null == view) {
                    return
                }
                view?.processSucessfull(bean)
            }

            override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                // The base failure handling runs first, then the view is told.
                super.onFailed(isResultError, status, message)
                if (null == view) {
                    return
                }
                // Status -1 goes to showErr, and every other status goes to showMessage.
                if (status == -1) {
                    view?.showErr(message)
                } else {
                    view?.showMessage(message)
                }

            }
        })
    }
}
