package com.galdeza.module.common.ext

import com.galdeza.module.base.data.net.RetrofitFactory

/**
 * Property form of [getAppInstance] (its own file: both compile to getAppInstance(Companion)).
 */
val RetrofitFactory.Companion.appInstance: RetrofitFactory
    get() = getAppInstance()
