/*
 * Receives the result of the receive-gift request from ButtonActionClickListener and, on success,
 * reloads the gift page through that listener's activity.
 */
package com.galdeza.client.shop.ui.activity

import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.module.base.presenter.view.BaseView
import com.galdeza.module.base.rx.OnRequestListener

internal class ReceiveGiftRequestListener(private val listener: ButtonActionClickListener, view: BaseView?) : OnRequestListener<BaseResultDataBean>(view) {

    override fun onSuccess(bean: BaseResultDataBean) {
        listener.activity.getNetData()
    }
}
