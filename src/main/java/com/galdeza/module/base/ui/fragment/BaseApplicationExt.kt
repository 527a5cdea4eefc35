package com.galdeza.module.base.ui.fragment

import com.galdeza.module.base.common.IBaseApplication
import com.galdeza.module.base.injection.component.AppComponent

/** Property form of IBaseApplication.getAppComponent() for Kotlin callers in this package. */
val IBaseApplication.appComponent: AppComponent?
    get() = getAppComponent()
