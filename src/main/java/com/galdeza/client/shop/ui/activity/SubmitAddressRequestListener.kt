/*
 * After a successful address submission started by SubmitAddressClickListener, reloads the gift
 * page by calling getNetData on that listener's activity.
 */
package com.galdeza.client.shop.ui.activity

import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.module.base.presenter.view.BaseView
import com.galdeza.module.base.rx.OnRequestListener

internal class SubmitAddressRequestListener(private val listener: SubmitAddressClickListener, view: BaseView?) : OnRequestListener<BaseResultDataBean>(view) {

    override fun onSuccess(bean: BaseResultDataBean) {
        listener.activity.getNetData()
    }
}
