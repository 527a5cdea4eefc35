package com.galdeza.module.base.presenter

import android.content.Context
import com.galdeza.module.base.presenter.view.BaseView
import com.trello.rxlifecycle3.LifecycleProvider
import javax.inject.Inject

/**
 * Base of the injected presenters: the screen's view, its lifecycle (to end requests with it) and
 * the context, both set by BasePresenter_MembersInjector.
 */
open class BasePresenter<T : BaseView> {
    /**
     * This is not injected. The screen must set it before use, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mView: T

    @Inject
    lateinit var lifecycleProvider: LifecycleProvider<*>

    @Inject
    lateinit var context: Context
}
