/*
 * Keeps the inflated root view across view recreation. The first onCreateView inflates the view
 * through BaseFragment and stores it, and later calls detach the stored view from its old parent
 * and return it again. onViewCreated forwards to BaseFragment, and so runs initView, initListener
 * and processingLogic, only after a fresh inflation. The tracing calls of both this class and
 * BaseFragment run, since each override calls super.
 */
package com.galdeza.module.base.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit

/**
 * describe:用于界面复用的Fragment
 */
abstract class ReuseViewFragment : BaseFragment() {
    /**
     * True when the latest onCreateView inflated a new view; onViewCreated reads it to skip setup
     * on a reused view.
     */
    private var isFirst: Boolean = true
    /**
     * Setting this to null makes the next onCreateView inflate afresh and run setup again.
     */
    var rootView: View? = null

    override fun onCreate(bundle: Bundle?) {
        NBSTraceEngine.startTracingInFragment(this.javaClass.name)
        super.onCreate(bundle)
        NBSFragmentSession.fragmentOnCreateEnd(this.javaClass.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.javaClass.name, "com.galdeza.module.base.ui.fragment.ReuseViewFragment", container)
        if (rootView == null) {
            isFirst = true
            rootView =  super.onCreateView(inflater, container, savedInstanceState)
        } else {
            isFirst = false
            val parent = rootView!!.parent
            // A view can have only one parent, and the framework's later addView to the new
            // container would throw IllegalStateException while the view is still attached to the
            // old one.
            if (null != parent && parent is ViewGroup){
                parent.removeView(rootView)
            }
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this.javaClass.name, "com.galdeza.module.base.ui.fragment.ReuseViewFragment")
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (isFirst){
            super.onViewCreated(view, savedInstanceState)
        }
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.javaClass.name, "com.galdeza.module.base.ui.fragment.ReuseViewFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this.javaClass.name, "com.galdeza.module.base.ui.fragment.ReuseViewFragment")
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.javaClass.name, "com.galdeza.module.base.ui.fragment.ReuseViewFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(this.javaClass.name, "com.galdeza.module.base.ui.fragment.ReuseViewFragment")
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.javaClass.name, isVisible)
        super.onPause()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
    }
}
