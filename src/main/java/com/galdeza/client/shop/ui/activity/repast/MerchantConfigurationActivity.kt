/*
 * Shows a store's configuration text as formatted HTML. newIntent puts the store id into the
 * launch intent, and processingLogic reads it back before it starts the request. templateList then
 * requests the configuration for the logged-in user and writes the returned content into the text
 * view. The header's right-hand text opens an explanation screen. The lifecycle overrides keep the
 * base behaviour and add tracing calls around it.
 */
package com.galdeza.client.shop.ui.activity.repast

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.KeyEvent

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.repastApi
import com.galdeza.client.shop.model.SimgDataBean
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.UserUtils
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit

import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_merchant_configuration.*

class MerchantConfigurationActivity : MyBaseActivity() {
    companion object {
        /**
         * Extra key that both newIntent and processingLogic use; if they used different keys, the
         * id would not be found.
         */
        const val STORE_ID = "store_id"

        /**
         * The way to launch this screen. processingLogic asserts that this extra is non-null, so
         * an intent built without it crashes on start.
         */
        fun newIntent(context: Context, mStoreId: String): Intent {
            return Intent(context, MerchantConfigurationActivity::class.java).apply {
                putExtra(STORE_ID, mStoreId)
            }
        }
    }

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    private var mStoreId: String = ""

    override fun processingLogic() {
        // `!!` throws if the extra is missing, so the screen can only be started through
        // newIntent.
        mStoreId = intent.getStringExtra(STORE_ID)!!
        templateList()
    }

    override fun initView() {
        // Shrinks the header's right-hand label to 12sp. It also serves as the entry point set up
        // in initListener.
        mHeaderBar.rightTextView.textSize = 12f
    }

    override fun initListener() {
        mHeaderBar.rightTextView.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view, this)
            // Passes 2 as the explanation screen's argument; this screen always opens it with that
            // same value.
            startActivity(FoodsTemplateExplainActivity.newIntent(mContext, 2))
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_merchant_configuration)
    }

    private fun templateList() {
        val uid = UserUtils.getUid(this)
        // With no logged-in user id, nothing is requested and the text view keeps its layout
        // content.
        if (TextUtils.isEmpty(uid)) {
            return
        }
        val uidText = uid!!
        // The request takes only the user id; mStoreId is read in processingLogic but is not sent
        // here.
        val startSimgList = repastApi.readStoreConfig(uidText)
        startSimgList.convertExecute(object : OnRequestListener<SimgDataBean>(this) {
            // Only success is handled here, so a failed request leaves the text view unchanged.
            public override fun onSuccess(bean: SimgDataBean) {
                // The content is parsed as HTML, so markup in it appears as styled text rather
                // than raw tags.
                mMerchantConfigurationTextView.text = Html.fromHtml(bean.cont)
            }
        }, this)
    }

    public override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate, so the base class's creation work falls inside the
        // traced span.
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(i: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(i, javaClass.name)
        return super.onKeyDown(i, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        // The state monitor is told the screen started before the base call runs; the end hook
        // follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        // Mirrors onStart, marking the screen stopped before the base call runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}
