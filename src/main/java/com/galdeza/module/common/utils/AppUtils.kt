package com.galdeza.module.common.utils

import android.content.Context

object AppUtils {

    /**
     * versionName of this app, null when the package manager does not know it.
     */
    @JvmStatic
    fun getAppVersionName(context: Context): String? {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
    }
}
