/*
 * Each onCreate builds a new ActivityComponent from the application's AppComponent, an
 * ActivityModule and a LifecycleProviderModule for this activity. The component is kept in
 * activityComponent for the subclass's injectComponent to use.
 */
package com.galdeza.module.base.ui.activity

import android.os.Bundle
import com.galdeza.module.base.common.IBaseApplication
import com.galdeza.module.base.injection.component.ActivityComponent
import com.galdeza.module.base.injection.component.DaggerActivityComponent
import com.galdeza.module.base.injection.module.ActivityModule
import com.galdeza.module.base.injection.module.LifecycleProviderModule
import com.galdeza.module.base.presenter.BasePresenter
import javax.inject.Inject

/**
 * Activity twin of BaseMvpFragment: the presenter is injected in injectComponent, before
 * BaseActivity's init steps run.
 */
abstract class BaseMvpActivity<T : BasePresenter<*>> : BaseActivity() {

    /**
     * Reading this before injectComponent has filled it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mPresenter: T
    lateinit var activityComponent: ActivityComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        // The application must implement IBaseApplication and return a non-null AppComponent,
        // otherwise the cast or the !! throws.
        activityComponent = DaggerActivityComponent.builder()
                .appComponent((application as IBaseApplication).getAppComponent()!!)
                .activityModule(ActivityModule(this))
                .lifecycleProviderModule(LifecycleProviderModule(this))
                .build()
        injectComponent()
        super.onCreate(savedInstanceState)
    }

    abstract fun injectComponent()
}
