/*
 * Hosts a two-tab pager of live broadcast lists and a bottom sheet for creating a new stream.
 * initView builds matching title and fragment lists, with one LiveBroadcastListFragment per tab
 * created with "1" or "2". It then wires the pager, its adapter and an indicator navigator from
 * those lists. processingLogic then moves the pager to the tab index passed through newIntent. The
 * create button opens a dialog whose two options launch CreateStreamActivity with 1 or 0 and then
 * dismiss the dialog.
 */
package com.galdeza.module.stream.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galdeza.module.base.ui.adapter.BaseFragmentPagerAdapter
import com.galdeza.module.base.utils.DialogBuilder
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.galdeza.module.stream.R
import com.galdeza.module.stream.ui.adapter.LiveManagerNavigatorAdapter
import com.galdeza.module.stream.ui.fragment.LiveBroadcastListFragment
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import kotlinx.android.synthetic.main.activity_live_broadcast_manager.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

@NBSInstrumented
class LiveBroadcastManagerActivity : MyBaseActivity() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    /**
     * This list is kept in step with titleList: the title at position i labels the fragment at
     * position i, so the two must always be appended together.
     */
    private val fragmentList = ArrayList<Fragment>()
    private val titleList = ArrayList<String>()
    private var fragmentPagerAdapter: BaseFragmentPagerAdapter? = null
    private var indicatorAdapter: LiveManagerNavigatorAdapter? = null
    /**
     * Holds the tab to select at start, read from the INDEX extra; 0 is the first tab.
     */
    private var index = 0


    companion object {
        /**
         * This variant opens on the first tab, because processingLogic falls back to index 0 when
         * no INDEX extra is present.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, LiveBroadcastManagerActivity::class.java)
        }

        private const val INDEX = "index"

        fun newIntent(context: Context, index: Int): Intent = Intent(context, LiveBroadcastManagerActivity::class.java).apply {
            putExtra(INDEX, index)
        }

    }


    override fun initListener() {
    }

    override fun processingLogic() {
        // For example, newIntent(context, 1) selects the second tab, and a missing extra gives 0.
        // ViewPager clamps out-of-range values to the first or last page, so 5 also lands on the
        // second tab. This step needs the adapter from initView already set, or there are no pages
        // to select.
        index = intent.getIntExtra(INDEX, 0)
        mLiveViewPager.setCurrentItem(index, false)
    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_live_broadcast_manager)
    }

    override fun initView() {
        titleList.add("我的直播")
        fragmentList.add(LiveBroadcastListFragment.newInstance("1"))
        titleList.add("审核中/未通过")
        fragmentList.add(LiveBroadcastListFragment.newInstance("2"))
        fragmentPagerAdapter = BaseFragmentPagerAdapter(supportFragmentManager, fragmentList)
        // Setting the limit to the tab count (2) keeps both list fragments alive when the user
        // switches tabs, so they are not recreated.
        mLiveViewPager.offscreenPageLimit = fragmentList.size
        mLiveViewPager.adapter = fragmentPagerAdapter
        val commonNavigator = CommonNavigator(mContext)
        // Adjust mode spreads the tab titles evenly across the indicator's width.
        commonNavigator.isAdjustMode = true
        indicatorAdapter = LiveManagerNavigatorAdapter(mLiveViewPager, titleList)
        commonNavigator.adapter = indicatorAdapter
        mMagicIndicator.navigator = commonNavigator
        // Binding forwards the pager's scroll and selection events to the indicator, so its
        // highlight follows swipes.
        ViewPagerHelper.bind(mMagicIndicator, mLiveViewPager)

        creat_live.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                showBottomDialog()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }


    /**
     * Each call inflates a fresh layout and builds a new dialog, so the listeners below capture
     * only this dialog instance. The dialog is already showing when it is returned.
     */
    private fun showBottomDialog(): Dialog {
        val view = View.inflate(this, R.layout.layout_creat_live_dialog, null) as ViewGroup
        val builder = DialogBuilder.create(this).setView(view)
        builder.gravity = Gravity.BOTTOM
        builder.animations = R.style.bottomDialogAnimation
        val dialog = builder.dialog
        // A zero colour is fully transparent, so the inflated layout's own background shows at the
        // bottom edge.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        // The width fills the screen while the height wraps the sheet's content.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.findViewById<RelativeLayout>(R.id.creat_online).setOnClickListener(object : View.OnClickListener {
            override fun onClick(clicked: View) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this)
                // The online option passes 1 and the offline option passes 0. In both cases the
                // dialog is dismissed right after the launch call.
                CreateStreamActivity.startActivity(this@LiveBroadcastManagerActivity, 1)
                dialog.dismiss()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        view.findViewById<RelativeLayout>(R.id.creat_offline).setOnClickListener(object : View.OnClickListener {
            override fun onClick(clicked: View) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this)
                CreateStreamActivity.startActivity(this@LiveBroadcastManagerActivity, 0)
                dialog.dismiss()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        view.findViewById<TextView>(R.id.cancle_creat).setOnClickListener(object : View.OnClickListener {
            override fun onClick(clicked: View) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this)
                dialog.dismiss()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        dialog.show()
        return dialog
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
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

}
