package com.galdeza.aegis.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import androidx.recyclerview.widget.LinearLayoutManager

import com.galdeza.aegis.R
import com.galdeza.aegis.model.BalanceDetailsItemBean
import com.galdeza.aegis.model.DarenReceiptRecordInfo
import com.galdeza.aegis.model.OneBaseInfo
import com.galdeza.aegis.ui.adapter.NetPayAdapter
import com.galdeza.aegis.utils.OneRequestUtils
import com.galdeza.module.base.ext.rawExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.common.utils.NumberFormatUtils
import com.galdeza.module.common.utils.UserUtils
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_net_pay_list.*

/**
 * 描述：网费充值
 */
class NetPayListActivity : MyBaseActivity() {
    // Exposed as a plain Java field by @JvmField; nothing in this class assigns or reads it, so it
    // stays null here.
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    override fun loadViewLayout() {
        // The synthetic accessors such as mNetPayMyRecyclerView look views up in this layout, so
        // it must be set before any method that touches them.
        setContentView(R.layout.activity_net_pay_list)
    }

    // Created on first access with no initial data; the same instance is shown by the list, read
    // by the click listener and passed to handlerSuccess and handlerError.
    private val mNetPayAdapter by lazy {
        NetPayAdapter(R.layout.item_net_pay_list,null)
    }

    override fun initView() {
        // Turns on both pull-to-refresh and load-more; each gesture ends up in the listener set in
        // initListener.
        mNetPayMyRecyclerView.setPullRefreshAndLoadingMoreEnabled(true,true)
        mNetPayMyRecyclerView.layoutManager = LinearLayoutManager(this)
        mNetPayMyRecyclerView.adapter = mNetPayAdapter
    }

    override fun initListener() {
        // Both callbacks send the same request. Whether the page replaces or extends the list
        // depends on the currentPage read in getNetData and on handlerSuccess, not on which
        // callback fired.
        mNetPayMyRecyclerView.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getNetData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getNetData()
            }

        })

        // Copies the tapped receipt into the bean the detail screen takes: record id, source type
        // and source id from orderReceipt, and image and nickname into a nested IconBeanBean.
        mNetPayAdapter.setOnItemClickListener { adapter, view, position ->
            val itemBean = BalanceDetailsItemBean()
            val dataBean: DarenReceiptRecordInfo.OrderReceiptListBean? = mNetPayAdapter.data[position]
            itemBean.recordId = dataBean?.orderReceipt?.recordId
            itemBean.sourceType = dataBean?.orderReceipt?.sourceType
            itemBean.sourceId = dataBean?.orderReceipt?.sourceId
            // IconBeanBean is an inner class, so it is built through the itemBean instance.
            val iconBeanBean = itemBean.IconBeanBean()
            iconBeanBean.image = dataBean?.iconBean?.image
            // A missing price becomes an empty string, while the other copied fields stay null
            // when their source is missing.
            itemBean.sum = dataBean?.orderReceipt?.price?:""
            iconBeanBean.nickName = dataBean?.iconBean?.nickName
            itemBean.iconBean = iconBeanBean
            startActivity(TransactionRecordDetailActivity.newIntent(applicationContext,itemBean))
        }

    }

    override fun processingLogic() {
        // First load, using whatever page the list reports as current.
        getNetData()
    }
    /**
     * 按当前页加载收款记录
     */
    private fun getNetData(){
        val darenUid = UserUtils.getDarenUid()
        // With no daren uid, no request is sent and neither handlerSuccess nor handlerError runs.
        if (darenUid != null) {
            val currentPage = mNetPayMyRecyclerView.currentPage
            rawExecute(
                OneRequestUtils.getDarenReceiptRecord(
                    darenUid,
                    currentPage.toString()
                ),
                object : OnRequestListener<OneBaseInfo<DarenReceiptRecordInfo>>(this) {
                    override fun onSuccess(bean: OneBaseInfo<DarenReceiptRecordInfo>) {
                        // The literal is on the left, so a null bean or errorCode takes the
                        // failure branch instead of throwing.
                        if ("0" == bean?.errorCode) {
                            // A null receipt list is passed as an empty list, so the view still
                            // gets a success call for that page.
                            mNetPayMyRecyclerView.handlerSuccess(mNetPayAdapter, bean.data?.orderReceiptList?: mutableListOf())
                        } else {
                            // Server-side errors reuse the transport failure path. For example,
                            // errorCode "1002" becomes onFailed(true, 1002, message), so the list
                            // ends in handlerError either way.
                            onFailed(true, NumberFormatUtils.toInt(bean?.errorCode), bean?.errorMessage?:"")
                        }
                    }

                    override fun onFailed(isResultError: Boolean, status: Int, message: String) {
                        // The base listener's handling runs first, then the list is told about the
                        // failure with the status code.
                        super.onFailed(isResultError, status, message)
                        mNetPayMyRecyclerView.handlerError(mNetPayAdapter, status)
                    }
                },
                this
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each lifecycle override brackets its super call with NBS instrumentation calls, keeping
        // the start call before super and the end call after it.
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

    companion object {
        /**
         * Carries no extras; the screen identifies the user through UserUtils instead.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, NetPayListActivity::class.java)
        }
    }

}
