package com.galdeza.module.base.injection.component

import android.app.Activity
import android.content.Context
import com.galdeza.module.base.injection.ActivityScope
import com.galdeza.module.base.injection.module.ActivityModule
import com.galdeza.module.base.injection.module.LifecycleProviderModule
import com.trello.rxlifecycle3.LifecycleProvider
import dagger.Component

/**
 * Per-screen component; exposes what presenters of the screens need to components that depend on it.
 */
@ActivityScope
@Component(dependencies = [(AppComponent::class)], modules = [(ActivityModule::class), (LifecycleProviderModule::class)])
interface ActivityComponent {
    /**
     * Dependent components see only these three bindings; anything else the modules provide stays
     * inside this component.
     */
    fun activity(): Activity

    fun context(): Context

    fun lifecycleProvider(): LifecycleProvider<*>
}
