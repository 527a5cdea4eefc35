/*
 * Fetches one page of up to 20 goods for a shop, filtered by keyword. The list is passed to the
 * view together with the caller's type argument. Failures are routed by status as in the other
 * presenters, but without calling the base onFailed.
 */
package com.galdeza.aegis.ui.presenter

import android.text.TextUtils
import com.galdeza.aegis.ui.view.SendGoodsView
import com.galdeza.client.shop.ext.goodsApi
import com.galdeza.client.shop.model.RelevanceGoodsDataBean
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

class SendGoodsPresenter : MvpBasePresenter<SendGoodsView>() {

    fun getData(shopid: String, keyword: String, page: String, type: String) {
        // The page size is fixed at "20", while page is forwarded as given.
        goodsApi.getGoodsList(shopid, "1", "", keyword, page, "20")
                .convertExecute(object : OnRequestListener<List<RelevanceGoodsDataBean>>(null) {
                    override fun onSuccess(bean: List<RelevanceGoodsDataBean>) {
                        // The view may have detached while the request was in flight.
                        if (null == view) {
                            return
                        }
                        // The toast appears only for a non-empty keyword that finds nothing. An
                        // empty keyword with an empty result raises no toast, and the list is
                        // still delivered either way.
                        if (!TextUtils.isEmpty(keyword) && bean.isEmpty())
                            ToastUtil.toastShortMessage("未搜到相关商品信息")
                        // type is handed back unchanged, so the view gets the same tag the caller
                        // passed in.
                        view?.processSucessfull(bean, type)
                    }

                    override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                        if (null == view) {
                            return
                        }
                        // Status -1 goes to showErr, and any other status goes to showMessage.
                        if (status == -1) {
                            view?.showErr(message)
                        } else {
                            view?.showMessage(message)
                        }

                    }
                })
    }


}
