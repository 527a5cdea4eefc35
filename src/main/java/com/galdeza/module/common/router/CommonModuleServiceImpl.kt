/*
 * Counts how many times visitStatistics was called for each runtime class name, and logs the
 * running total.
 */
package com.galdeza.module.common.router

import android.content.Context
import com.galdeza.module.base.router.CommonModuleService
import com.galdeza.module.base.utils.LogUtil

/**
 * The app's [CommonModuleService] (ARouter provider, /common/CommonModuleService): counts the
 * visits of each screen.
 */
class CommonModuleServiceImpl : CommonModuleService {

    private val visits = HashMap<String, Int>()

    override fun init(context: Context?) {
    }

    override fun visitStatistics(clazz: Any) {
        val name = clazz.javaClass.name
        // The lock makes the read, increment and write one step, so two concurrent visits of the
        // same screen both count: 3 becomes 4, then 5.
        val count = synchronized(visits) {
            val count = (visits[name] ?: 0) + 1
            visits[name] = count
            count
        }
        LogUtil.i("VisitStatistics", "$name $count")
    }
}
