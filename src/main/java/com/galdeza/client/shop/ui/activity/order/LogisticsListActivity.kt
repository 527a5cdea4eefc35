/*
 * Shows the logistics entries of one order in a pull-to-refresh list. newIntent packs the order id
 * and state as extras, and processingLogic reads them, builds the adapter and loads the first
 * data. getExpress loads the data again on each resume and on each pull-to-refresh: it requests
 * the order's logistics, keeps the usable entries and passes them to the list with the adapter.
 * The lifecycle overrides wrap their super calls with NBS instrumentation calls.
 */
package com.galdeza.client.shop.ui.activity.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.recyclerview.widget.LinearLayoutManager
import com.galdeza.client.shop.R
import com.galdeza.client.shop.ext.getShopOrderApi
import com.galdeza.client.shop.model.LogisticsListBean
import com.galdeza.client.shop.ui.adapter.LogisticsListAdapter
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_logistics_list.*

class LogisticsListActivity : MyBaseActivity() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    private var mOrderId = "";
    private var state = "";
    override fun loadViewLayout() {
        setContentView(R.layout.activity_logistics_list);
    }

    // Set in processingLogic, so getExpress must not run before it.
    private lateinit var mLogisticsListAdapter: LogisticsListAdapter;
    override fun initView() {
        // Only pull-to-refresh is on; load-more is off, which matches the empty onLoadMore below.
        goodsRecyclerView.setPullRefreshAndLoadingMoreEnabled(true, false);
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL;
        goodsRecyclerView.setLayoutManager(linearLayoutManager);
    }

    override fun initListener() {
        goodsRecyclerView.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getExpress();
            }
        })
    }

    override fun processingLogic() {
        // The !! throws if an extra is missing, so start this screen through newIntent, which
        // always sets both extras.
        mOrderId = intent.getStringExtra(ORDER_ID)!!;
        state = intent.getStringExtra(STATE)!!;
        // The adapter starts with no data; getExpress fills it later.
        mLogisticsListAdapter = LogisticsListAdapter(this, R.layout.logistics_list, null);
        goodsRecyclerView.setAdapter(mLogisticsListAdapter)
        // Passes the state from the intent to the adapter.
        mLogisticsListAdapter.setState(state);
        getExpress();
    }

    companion object {
        private const val ORDER_ID: String = "order_id";
        private const val STATE: String = "state";

        /**
         * Builds the intent this activity reads in processingLogic; the extra keys must match the
         * constants above.
         */
        fun newIntent(context: Context, mOrderId: String, state: String): Intent {
            val intent: Intent = Intent(context, LogisticsListActivity::class.java)
            intent.putExtra(ORDER_ID, mOrderId);
            intent.putExtra(STATE, state);
            return intent;
        }

    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        // Reloads the list each time the activity returns to the foreground, so it also refreshes
        // after the user comes back from another screen.
        getExpress();
        NBSAppInstrumentation.activityResumeEndIns()
    }

    private fun getExpress() {
        // A new list on each call, so entries from an earlier response are not carried into this
        // one.
        val box = ArrayList<LogisticsListBean>()
        // parseInt throws NumberFormatException if the order id from the intent is not a decimal
        // integer, for example an empty string.
        convertExecute(getShopOrderApi().getOrderMoreExp(Integer.parseInt(mOrderId)), object : OnRequestListener<List<LogisticsListBean>>(this) {
            override fun onSuccess(bean: List<LogisticsListBean>) {
                // entries with id "0" are left out of the list
                for (bean in bean) {
                    // For example, response ids "0", "5" and "7" leave only "5" and "7" in box.
                    if ("0" == bean.id) {
                        continue
                    }
                    box.add(bean)
                }
                goodsRecyclerView.handlerSuccess(mLogisticsListAdapter, box);
            }

        }, this)
    }

    public override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate, so the base class setup falls inside the trace.
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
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

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        // The instrumentation records the stop before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}
