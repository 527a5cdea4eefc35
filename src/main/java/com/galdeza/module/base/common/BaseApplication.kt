/*
 * Application base that builds the AppComponent in onCreate, then runs InitUtils.init, and exposes
 * the component through IBaseApplication.
 */
package com.galdeza.module.base.common

import android.app.Application
import com.galdeza.module.base.injection.component.AppComponent
import com.galdeza.module.base.utils.InitUtils

open class BaseApplication : Application(), IBaseApplication {

    override fun onCreate() {
        super.onCreate()
        mAppComponent = InitUtils.getAppComponent(this)
        InitUtils.init(this, false, false)
    }

    override fun getAppComponent(): AppComponent {
        return mAppComponent
    }

    /**
     * Reading this lateinit field before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var mAppComponent: AppComponent
}
