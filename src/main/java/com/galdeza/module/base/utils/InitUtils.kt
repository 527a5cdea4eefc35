/*
 * init records the debug flags, turns on ARouter's log and debug mode only when isDebug is set,
 * and initialises ARouter. It then hands the application to Preference and ToastManager.
 * getAppComponent builds a new AppComponent on each call, so the caller must keep the one it uses.
 */
package com.galdeza.module.base.utils

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.galdeza.module.base.injection.component.AppComponent
import com.galdeza.module.base.injection.component.DaggerAppComponent
import com.galdeza.module.base.injection.module.AppModule

/**
 * Start-up of the base layer: the Dagger AppComponent, ARouter, and the application context for
 * the context-free helpers.
 */
object InitUtils {
    /**
     * This is read back through isNetDebug and stays false until init runs.
     */
    private var netDebug = false

    @JvmStatic
    fun getAppComponent(application: Application): AppComponent {
        return DaggerAppComponent.builder().appModule(AppModule(application)).build()
    }

    @JvmStatic
    fun init(application: Application, isDebug: Boolean, isNetDebug: Boolean) {
        netDebug = isNetDebug
        LogUtil.isDebug = isDebug
        if (isDebug) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        ARouter.init(application)
        Preference.init(application)
        ToastManager.init(application)
    }

    @JvmStatic
    fun isNetDebug(): Boolean = netDebug
}
