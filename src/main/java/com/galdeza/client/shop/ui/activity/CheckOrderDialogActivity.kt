/*
 * Shows a full-width summary of one food order passed in as a serializable extra: the first item's
 * image, title and description, the price and the buyer name. The companion launcher packs the
 * order under a private key, and both onCreate and onNewIntent unpack it through
 * setPageDataByIntent. The stored order's id feeds two buttons that open the order detail screen.
 * Lifecycle and key callbacks only wrap the platform calls with instrumentation.
 */
package com.galdeza.client.shop.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.galdeza.client.shop.R
import com.galdeza.client.shop.model.FoodsGoodsOrderInfo
import com.galdeza.client.shop.ui.activity.repast.RepastOrderDesActivity
import com.galdeza.module.common.utils.ImageLeader
import com.makeramen.roundedimageview.RoundedImageView
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import mehdi.sakout.fancybuttons.FancyButton

class CheckOrderDialogActivity : Activity() {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    private var mFoodsGoodsOrderInfo: FoodsGoodsOrderInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        // The layout must be set before initListener and initData, which look views up by id.
        setContentView(R.layout.activity_dialog_check_order)
        initView()
        initListener()
        initData()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun initView() {
        val w = window.attributes
        // Stretches the window to the screen width; the other attributes are written back
        // unchanged.
        w.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = w
    }

    private fun initListener() {
        findViewById<FancyButton>(R.id.mOrderMoreGoodsFancyButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                // Both buttons open the same detail screen; before any order is set, the id falls
                // back to an empty string.
                startActivity(RepastOrderDesActivity.newIntent(applicationContext, mFoodsGoodsOrderInfo?.id ?: ""))
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        findViewById<TextView>(R.id.mOrderDesBtnTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                startActivity(RepastOrderDesActivity.newIntent(applicationContext, mFoodsGoodsOrderInfo?.id ?: ""))
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    private fun initData() {
        val intent = intent
        setPageDataByIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent is ignored, so the current order stays on screen.
        if (intent != null) {
            setPageDataByIntent(intent)
        }
    }

    private fun setPageDataByIntent(intent: Intent) {
        // Callers must supply the extra: a missing or differently typed value makes the cast
        // throw.
        setData(intent.getSerializableExtra(FOODS_GOODS_ORDER_INFO) as FoodsGoodsOrderInfo)
    }

    private fun setData(bean: FoodsGoodsOrderInfo) {
        mFoodsGoodsOrderInfo = bean
        // Shown only when there is more than one item: 3 items show it, while 1 item or none hide
        // it.
        findViewById<FancyButton>(R.id.mOrderMoreGoodsFancyButton).visibility = if (bean.detail != null && bean.detail!!.size > 1) View.VISIBLE else View.GONE
        // With a null or empty item list, the image, title and description keep whatever they
        // showed before, including a previous order's after onNewIntent.
        if (bean.detail != null && bean.detail!!.size > 0) {
            var detailBean = bean.detail!![0]
            ImageLeader.setImageBig(detailBean.simg, findViewById<RoundedImageView>(R.id.mGoodsImageIv))
            findViewById<TextView>(R.id.mGoodsTitleTv).text = detailBean.title
            findViewById<TextView>(R.id.mGoodsDesTv).text = detailBean.ads
        }
        // A price of 12.5 shows as "¥ 12.5".
        findViewById<TextView>(R.id.mOrderPriceTv).text = "¥ ${bean?.price}"
        findViewById<TextView>(R.id.mOrderUserNameTv).text = bean?.username
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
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
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity, foodsGoodsOrderInfo: FoodsGoodsOrderInfo) {
            // Builds an explicit intent; the order travels as a Serializable extra that
            // setPageDataByIntent reads back.
            var intent = Intent(activity, CheckOrderDialogActivity::class.java)
            intent.putExtra(
                FOODS_GOODS_ORDER_INFO,
                foodsGoodsOrderInfo
            )
            activity.startActivity(intent)
        }

        /**
         * The launcher and the reader share this key, so both sides use the same name.
         */
        private const val FOODS_GOODS_ORDER_INFO: String = "foods_goods_order_info"
    }
}
