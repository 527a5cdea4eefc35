/*
 * Base for screen fragments: onCreateView hands inflation to loadViewLayout, and onViewCreated
 * then runs initView, initListener and processingLogic in that order. The BaseView callbacks for
 * loading and errors go to the host when it is a BaseActivity. Otherwise they fall back to a
 * lazily built ProgressLoading dialog or a short toast. The lifecycle overrides wrap the framework
 * calls in NBS tracing calls.
 */
package com.galdeza.module.base.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galdeza.module.base.presenter.view.BaseView
import com.galdeza.module.base.router.BaseRouterUtils
import com.galdeza.module.base.ui.activity.BaseActivity
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.base.widgets.ProgressLoading
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit

abstract class BaseFragment : MyRxFragment(), BaseView, View.OnClickListener {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    /**
     * Built on first access only. If the host is missing, finishing or destroyed at that moment,
     * the null result is cached as well, so this fragment has no fallback dialog from then on.
     */
    private val mLoadingDialog by lazy {
        if (activity != null && !activity!!.isFinishing) {
            // isDestroyed exists only from API 17, so older devices rely on the isFinishing test
            // alone.
            if (Build.VERSION.SDK_INT >= 17) {
                if (activity!!.isDestroyed) {
                    return@lazy null
                }
            }
            ProgressLoading.newInstance(activity!!)
        } else {
            null
        }
    }

    override fun onCreate(bundle: Bundle?) {
        NBSTraceEngine.startTracingInFragment(this.javaClass.name)
        super.onCreate(bundle)
        NBSFragmentSession.fragmentOnCreateEnd(this.javaClass.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.javaClass.name, "com.galdeza.module.base.ui.fragment.BaseFragment", container)
        val view = loadViewLayout(inflater, container, savedInstanceState)
        NBSFragmentSession.fragmentOnCreateViewEnd(this.javaClass.name, "com.galdeza.module.base.ui.fragment.BaseFragment")
        return view
    }

    abstract fun loadViewLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    abstract fun initView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        processingLogic()
    }

    abstract fun initListener()

    abstract fun processingLogic()

    override fun showLoading() {
        if (activity != null && !activity!!.isFinishing) {
            if (Build.VERSION.SDK_INT >= 17) {
                if (activity!!.isDestroyed) {
                    return
                }
            }
            // A BaseActivity host owns the loading UI, so the indicator shown is the activity's
            // rather than this fragment's dialog.
            if (activity is BaseActivity) {
                (activity as BaseActivity).showLoading()
            } else {
                mLoadingDialog?.showLoading()
            }
        }
    }

    override fun hideLoading() {
        // Unlike showLoading, this does not check for finishing or destroyed. Reading
        // mLoadingDialog in the else branch runs its lazy builder if showLoading never did, which
        // creates a dialog only to hide it.
        if (activity != null && activity is BaseActivity) {
            (activity as BaseActivity).hideLoading()
        } else {
            mLoadingDialog?.hideLoading()
        }
    }

    override fun onError(status: Int, message: String) {
        if (activity != null && activity is BaseActivity) {
            (activity as BaseActivity).onError(status, message)
        } else {
            // Without a BaseActivity host, status is dropped and only the message is shown.
            ToastManager.showShortToast(message)
        }
    }

    /**
     * This only reports the click to NBS. Subclasses override it to handle clicks, and the report
     * happens only if they call super.
     */
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        NBSActionInstrumentation.onClickEventExit()
    }
    /**
     * Returns null for id -1 and whenever the fragment has no view, either before onCreateView or
     * after the view is destroyed. The result type T comes from the call site without a check, so
     * a wrong type fails where the result is used.
     */
    fun <T : View> findViewById(id: Int): T? {
        return if (id == -1) {
            null
        } else view?.findViewById(id)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.javaClass.name, "com.galdeza.module.base.ui.fragment.BaseFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this.javaClass.name, "com.galdeza.module.base.ui.fragment.BaseFragment")
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.javaClass.name, "com.galdeza.module.base.ui.fragment.BaseFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(this.javaClass.name, "com.galdeza.module.base.ui.fragment.BaseFragment")
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.javaClass.name, isVisible)
        super.onPause()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Open hook that passes this fragment to the common module service's visit statistics;
     * subclasses may override it or call it.
     */
    open fun onCreateViewVisitStatistics() {
        BaseRouterUtils.commonModuleService.visitStatistics(this)
    }
}
