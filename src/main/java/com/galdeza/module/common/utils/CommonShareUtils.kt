package com.galdeza.module.common.utils

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.common.ext.getCommonApi
import com.galdeza.module.common.model.ShareBean
import com.galdeza.module.common.router.ShareService

object CommonShareUtils {

    /**
     * Fetches what to share for the item and hands it to the app's [ShareService].
     *
     * @param type 2 goods, 5 daren home page, 6 dynamic
     */
    @JvmStatic
    fun getShareData(activity: Activity, type: String, id: String) {
        getCommonApi().getShareParams(type, id).convertExecute(object : OnRequestListener<ShareBean>(null) {
            override fun onSuccess(bean: ShareBean) {
                // The reply may arrive after the screen has begun closing; nothing is shared then.
                if (activity.isFinishing) return
                // The ?. skips sharing when no ShareService is found.
                ARouter.getInstance().navigation(ShareService::class.java)?.setShareBean(activity, false, false, bean)
            }
        })
    }
}
