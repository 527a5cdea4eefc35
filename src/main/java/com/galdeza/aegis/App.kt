package com.galdeza.aegis

import com.galdeza.aegis.utils.ImInitUtils
import com.galdeza.aegis.utils.SharedPreferencesUtils
import com.galdeza.aegis.utils.SobotUtil
import com.galdeza.client.shop.utils.TimeUtils
import com.galdeza.libs.base.application.AppConfig
import com.galdeza.libs.base.recevier.NetworkChangeReceive
import com.galdeza.module.base.common.BaseApplication
import com.galdeza.module.common.utils.UserUtils

/**
 * The app's Application: BaseApplication builds the Dagger AppComponent and starts the base
 * layer (ARouter, preferences, toasts, log). What needs the user's consent to the privacy policy
 * starts in initOthers: LaunchActivity calls it once the user agrees, later starts call it here.
 */
class App : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        // The default is false, so a first start or cleared data skips initOthers until consent is
        // stored.
        if (SharedPreferencesUtils[this, "AEGIS_USER_TIPS", false] as Boolean) {
            initOthers()
        }
    }

    /**
     * This runs on every start once consent is stored, and also from LaunchActivity when the user
     * agrees.
     */
    fun initOthers() {
        // A null uid is passed as an empty string.
        AppConfig.init(this, "YOUR_APP_ID", "YOUR_APP_KEY", "YOUR_APP_SECRET", 10, false,
                "YOUR_BAIDU_APP_KEY", "YOUR_BAIDU_APP_SECRET", UserUtils.getUid() ?: "", "YOUR_WECHAT_APP_ID",
                AppConfig.getShareDownload(), AppConfig.getShareIcon(), "", AppConfig.getShareTitle(),
                AppConfig.getShareSubtitle(), "", "YOUR_BAIDU_MAP_APP_KEY", AppConfig.getShopPath())
        ImInitUtils.init(this)
        NetworkChangeReceive.enabled(this)
        TimeUtils.interval()
        SobotUtil.initSobot(this)
        SobotUtil.registerReceiver(this)
    }
}
