/*
 * Handles a gift-page button whose action is fixed by the label string given at construction, not
 * by the clicked view. Paying needs the agreement box ticked, and sharing and address choice call
 * back into GiftDesActivity. Receiving a gift posts a request whose success reloads the page.
 */
package com.galdeza.client.shop.ui.activity

import android.view.View
import android.widget.CheckBox
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.happyChinaApi
import com.galdeza.client.shop.model.AddressDataBean
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.utils.UserUtils
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

internal class ButtonActionClickListener(val activity: GiftDesActivity, private val content: String) : View.OnClickListener {

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        // Labels matching no branch do nothing beyond instrumentation. In the receive-gift branch,
        // a missing user id is sent as an empty string.
        when (content) {
            "去支付" ->
            activity.apply {
                //看是否勾选
                if (findViewById<CheckBox>(R.id.mGiftDesAgreementCb).isChecked) {
                    submitToPay()
                } else {
                    ToastManager.showShortToast("请勾选网家家购物送礼条款")
                }
            }
            "分享送礼" -> activity.toShareData()
            "请您选择送达地址" ->
                activity.setAddress(AddressDataBean("1", "", "", "", "示例省示例市示例路1号", 0, 0, 0, "", "", "", "", "", "", ""))
            "领取礼物" -> happyChinaApi.onReceivingGifts(activity.mId, UserUtils.getUid(activity.applicationContext)
                    ?: "", "2").convertExecute(ReceiveGiftRequestListener(this, null), activity)
        }
        NBSActionInstrumentation.onClickEventExit()
    }
}
