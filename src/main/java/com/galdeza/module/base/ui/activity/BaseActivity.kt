/*
 * Base activity that records a page visit, fills ARouter-injected fields, then runs the subclass
 * setup hooks in a fixed order, and supplies the BaseView loading and error behaviour. The loading
 * dialog is built lazily on first use, and a flag records whether that build was attempted so
 * teardown can clean it up without creating it.
 */
package com.galdeza.module.base.ui.activity

import android.os.Build
import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.galdeza.module.base.presenter.view.BaseView
import com.galdeza.module.base.router.BaseRouterUtils
import com.galdeza.module.base.utils.ToastManager
import com.galdeza.module.base.widgets.ProgressLoading
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

/**
 *    desc   : Activity基类
 */
abstract class BaseActivity : RxAppCompatActivity(), BaseView {

    /**
     * Yields null when the activity is already finishing or destroyed; isDestroyed exists only
     * from API 17, so older versions check isFinishing alone.
     */
    private val mLoadingDialog: ProgressLoading? by lazy {
        mLoadingDialogIsInit = true
        if (!this.isFinishing && (Build.VERSION.SDK_INT < 17 || !this.isDestroyed)) ProgressLoading.newInstance(this) else null
    }

    private var mLoadingDialogIsInit: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 进入页面统计
        BaseRouterUtils.commonModuleService.visitStatistics(this)
        // Injection runs before init so the setup hooks can read the routed extras.
        ARouter.getInstance().inject(this)
        init(savedInstanceState)
    }

    /**
     * Layout is loaded first, so initView can find views and listeners attach to views that exist.
     */
    protected open fun init(savedInstanceState: Bundle?) {
        // 加载布局
        loadViewLayout()
        // 设置状态栏
        setStatusBar()
        // 初始化View
        initView()
        // 初始化监听者
        initListener()
        // 处理数据
        processingLogic()
    }

    abstract fun loadViewLayout()

    /**
     * 状态栏的设置
     */
    open fun setStatusBar() {

    }

    abstract fun initView()

    abstract fun initListener()

    abstract fun processingLogic()

    override fun showLoading() {
        // Skips when the dialog is already showing, so repeated calls do not stack it.
        if (!this.isFinishing && (Build.VERSION.SDK_INT < 17 || !this.isDestroyed) && mLoadingDialog != null && !mLoadingDialog!!.isShowing) {
            mLoadingDialog?.showLoading()
        }
    }

    override fun hideLoading() {
        mLoadingDialog?.hideLoading()
    }

    override fun onError(status: Int, message: String) {
        ToastManager.showShortToast(message)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Reading mLoadingDialog without this check would run the lazy initializer and build a
        // dialog only to dispose of it.
        if (mLoadingDialogIsInit) {
            mLoadingDialog?.gc()
        }

    }

}
