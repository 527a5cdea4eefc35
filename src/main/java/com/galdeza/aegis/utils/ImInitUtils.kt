/*
 * Sets up the IM UI kit in the app's main process only. It first registers a forced-offline
 * handler, then fills the kit's config with SDK, custom face and general settings, initialises the
 * kit with the app ID, and finally registers an activity lifecycle callback.
 */
package com.galdeza.aegis.utils

import android.app.Application

import com.galdeza.module.common.router.AppRouterUtils
import com.galdeza.module.im.StatisticActivityLifecycleCallback
import com.tencent.imsdk.TIMSdkConfig
import com.tencent.imsdk.session.SessionWrapper
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IMEventListener
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig
import com.tencent.qcloud.tim.uikit.config.GeneralConfig

object ImInitUtils {
    // 腾讯云 IM SDKAppID
    private const val IM_SDK_APP_ID = 0

    fun init(application: Application) {
        // In any other process of the app this check fails, so init does nothing there.
        if (SessionWrapper.isMainProcess(application)) {
            // Added before TUIKit.init so the handler is in place once the kit runs. On a forced
            // logout it opens the force-offline dialog activity through the app router.
            TUIKit.addIMEventListener(object : IMEventListener() {
                override fun onForceOffline() {
                    super.onForceOffline()
                    AppRouterUtils.jumpForceOfflineDialogActivity()
                }
            })
            val configs = TUIKit.getConfigs()
            configs.sdkConfig = TIMSdkConfig(IM_SDK_APP_ID)
            configs.customFaceConfig = CustomFaceConfig()
            configs.generalConfig = GeneralConfig()
            TUIKit.init(application, IM_SDK_APP_ID, configs)
            //  注册一个监听Activity状态的 ActivityLifecycleCallbacks
            application.registerActivityLifecycleCallbacks(StatisticActivityLifecycleCallback(application))
        }
    }
}
