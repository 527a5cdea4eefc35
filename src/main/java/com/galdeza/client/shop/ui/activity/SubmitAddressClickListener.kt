/*
 * Sends the address chosen on the gift page to the server for the current gift. On success,
 * SubmitAddressRequestListener reloads the page.
 */
package com.galdeza.client.shop.ui.activity

import android.view.View
import com.galdeza.client.shop.ext.happyChinaApi
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.utils.ToastManager
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

internal class SubmitAddressClickListener(val activity: GiftDesActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        if (activity.mSelectedAddress == null) {
            ToastManager.showShortToast("请选择送达地址")
            // Exit must be reported before the early return so each enter call stays paired;
            // nothing is sent.
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        happyChinaApi.addGiftOrderAddress(activity.mId, activity.mSelectedAddress?.id ?: "", "2").convertExecute(SubmitAddressRequestListener(this, null), activity)
        NBSActionInstrumentation.onClickEventExit()
    }
}
