/*
 * Resolves the CommonModuleService provider through ARouter on first access to this object.
 */
package com.galdeza.module.base.router

import com.alibaba.android.arouter.launcher.ARouter

object BaseRouterUtils {
    init {
        ARouter.getInstance().inject(this)
    }

    val commonModuleService: CommonModuleService =
        ARouter.getInstance().navigation(CommonModuleService::class.java)
}
