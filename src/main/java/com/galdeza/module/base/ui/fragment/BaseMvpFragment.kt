/*
 * Adds Dagger injection to BaseFragment. After BaseFragment.onCreate, onCreate builds
 * activityComponent from the application's app component, the host activity and this fragment as
 * lifecycle provider. It then calls initComponent, where a subclass uses that component to fill
 * mPresenter.
 */
package com.galdeza.module.base.ui.fragment

import android.os.Bundle
import com.galdeza.module.base.common.IBaseApplication
import com.galdeza.module.base.injection.component.ActivityComponent
import com.galdeza.module.base.injection.component.DaggerActivityComponent
import com.galdeza.module.base.injection.module.ActivityModule
import com.galdeza.module.base.injection.module.LifecycleProviderModule
import com.galdeza.module.base.presenter.BasePresenter
import javax.inject.Inject

abstract class BaseMvpFragment<T : BasePresenter<*>> : BaseFragment() {

    /**
     * Reading this before initComponent injects it throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mPresenter: T
    lateinit var activityComponent: ActivityComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initActivityInjection()
        initComponent()
    }

    /**
     * Requires an attached host whose application implements IBaseApplication; otherwise the !! or
     * the cast throws.
     */
    private fun initActivityInjection() {
        activityComponent = DaggerActivityComponent.builder()
                .appComponent((this.activity!!.application as IBaseApplication).appComponent)
                .activityModule(ActivityModule(this.activity!!))
                .lifecycleProviderModule(LifecycleProviderModule(this))
                .build()
    }

    abstract fun initComponent()
}
