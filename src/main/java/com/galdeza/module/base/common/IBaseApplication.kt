/*
 * Contract through which the application exposes its AppComponent.
 */
package com.galdeza.module.base.common

import com.galdeza.module.base.injection.component.AppComponent

/**
 * 基类application方法
 */
interface IBaseApplication {
    fun getAppComponent(): AppComponent?
}
