package com.galdeza.aegis

import com.galdeza.module.base.common.BaseApplication

/**
 * The app's Application: BaseApplication builds the Dagger AppComponent and starts the base
 * layer (ARouter, preferences, toasts, log).
 */
class App : BaseApplication()
