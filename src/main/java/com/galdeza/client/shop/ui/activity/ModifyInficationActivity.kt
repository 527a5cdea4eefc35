/*
 * Lets the user edit the receiver name, phone and address on an order. newIntent stores the order
 * id and the current values as extras, and the lazy fields read them back under the same keys.
 * initView fills the three edit fields with those values. A click on the confirm view reads, trims
 * and checks the fields, then sends them through shopOrderApi.editaddress. On success the screen
 * posts a sticky refresh event for the order list and closes, while the lifecycle overrides wrap
 * each superclass call in tracing hooks.
 */
package com.galdeza.client.shop.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import com.galdeza.client.shop.R
import com.galdeza.client.shop.event.ShopOrderListTabRefreshEvent
import com.galdeza.client.shop.ext.shopOrderApi
import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.libs.base.util.ToastUtil
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import kotlinx.android.synthetic.main.activity_modify_infication.*
import org.greenrobot.eventbus.EventBus

class ModifyInficationActivity : MyBaseActivity() {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Lazy, so the intent is read on first use and not at construction. getStringExtra returns
     * null for a missing key, so these values rely on the activity being started with newIntent.
     */
    private val orderid by lazy { intent.getStringExtra("ORDERID") }
    private val name by lazy { intent.getStringExtra("NAME") }
    private val phone by lazy { intent.getStringExtra("PHONE") }
    private val address by lazy { intent.getStringExtra("ADDRESS") }


    override fun loadViewLayout() {
        setContentView(R.layout.activity_modify_infication)
    }

    override fun initView() {

        mnameEditText.setText(name)
        mphoneEditText.setText(phone)
        maddressEditText.setText(address)

    }

    override fun initListener() {
        suree.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                setSure()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    /**
     * Fields are read again here, so whatever the user typed replaces the intent values. Trimming
     * makes input of only spaces count as empty.
     */
    private fun setSure() {
        val name = mnameEditText.text.toString().trim()
        val phone = mphoneEditText.text.toString().trim()
        val address = maddressEditText.text.toString().trim()


        // Checks run in the order name, phone, address. The first blank field shows its own toast
        // and returns, so one click gives at most one message and sends no request.
        if (TextUtils.isEmpty(name)) {
            ToastManager.showShortToast("请填写收货人姓名")
            return
        }
        if (TextUtils.isEmpty(phone)) {
            ToastManager.showShortToast("请填写收货人电话")
            return
        }
        if (TextUtils.isEmpty(address)) {
            ToastManager.showShortToast("请填写收货人地址")
            return
        }

        // The order id travels as a string and is converted here, so the extra must hold a decimal
        // integer such as "1024". Otherwise toInt throws before any request is made.
        shopOrderApi.editaddress(orderid.toInt(), name, phone, address)
                .convertExecute(object : OnRequestListener<BaseResultDataBean>(this) {
                    override fun onSuccess(bean: BaseResultDataBean) {
                        ToastUtil.newBuild().build(this@ModifyInficationActivity).showToast("修改成功")
                        // The event is posted sticky, so an order list that registers after this
                        // screen finishes still receives it.
                        EventBus.getDefault().postSticky(ShopOrderListTabRefreshEvent(1))
                        finish()
                    }
                }, this)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and ends after it, so the measured span covers the
        // superclass's creation work.
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

    override fun processingLogic() {

    }


    companion object {
        @JvmStatic
        fun newIntent(
            context: Context,
            orderId: String,
            name: String,
            phone: String,
            address: String
        ): Intent {
            // The extra keys must match the ones the lazy fields read. Renaming a key on one side
            // only leaves that field null.
            var intent = Intent(context, ModifyInficationActivity::class.java)
            intent.putExtra("ORDERID", orderId)
            intent.putExtra("NAME", name)
            intent.putExtra("PHONE", phone)
            intent.putExtra("ADDRESS", address)
            return intent
        }
    }


}
