/*
 * Base for dialog fragments with no title bar. A subclass builds the view in loadViewLayout, and
 * once the view exists initView, initListener and processingLogic run in that order. Each
 * lifecycle override wraps the framework call in NBS tracing calls placed before and after super,
 * so the timing covers the framework's work. show adds the fragment with a state-loss-tolerant
 * commit, and onDismiss forwards to an optional listener.
 */
package com.galdeza.module.base.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.trello.rxlifecycle3.components.support.RxDialogFragment

abstract class BaseDialogFragment : RxDialogFragment() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    /**
     * Set through setOnDismissListener, where a later call replaces the earlier listener; when
     * null, dismissal is handled only by the base class.
     */
    private var mOnDismissListener: DialogInterface.OnDismissListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(this.javaClass.name)
        // setStyle only takes effect if it runs before super.onCreate and before the dialog is
        // built; theme 0 lets the framework pick the default theme for the style.
        setStyle(STYLE_NO_TITLE, 0)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(this.javaClass.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.javaClass.name, "com.galdeza.module.base.ui.fragment.BaseDialogFragment", container)
        val view = loadViewLayout(inflater, container, savedInstanceState)
        NBSFragmentSession.fragmentOnCreateViewEnd(this.javaClass.name, "com.galdeza.module.base.ui.fragment.BaseDialogFragment")
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        processingLogic()
    }

    abstract fun loadViewLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    abstract fun initView()

    abstract fun processingLogic()

    abstract fun initListener()

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        this.mOnDismissListener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs after super.onDismiss, so the dialog is already dismissed when the listener
        // fires.
        if (null != mOnDismissListener) {
            mOnDismissListener!!.onDismiss(dialog)
        }
    }

    /**
     * Clears mDismissed and sets mShownByMe, the flags DialogFragment keeps for a shown dialog,
     * then commits with commitAllowingStateLoss so that calling show after the host saved its
     * state does not throw IllegalStateException.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Reflection on private AndroidX fields: if a field is absent, getDeclaredField throws
            // NoSuchFieldException, and the catch passes it on to the caller.
            val dismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissed.isAccessible = true
            dismissed.set(this, false)
            val shown = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shown.isAccessible = true
            shown.set(this, true)
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: Throwable) {
            throw e
        }
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.javaClass.name, "com.galdeza.module.base.ui.fragment.BaseDialogFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this.javaClass.name, "com.galdeza.module.base.ui.fragment.BaseDialogFragment")
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.javaClass.name, "com.galdeza.module.base.ui.fragment.BaseDialogFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(this.javaClass.name, "com.galdeza.module.base.ui.fragment.BaseDialogFragment")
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
