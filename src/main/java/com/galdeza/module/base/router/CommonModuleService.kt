/*
 * ARouter provider interface exposing visitStatistics, which accepts any object.
 */
package com.galdeza.module.base.router

import com.alibaba.android.arouter.facade.template.IProvider

interface CommonModuleService : IProvider {
    fun visitStatistics(clazz: Any)
}
