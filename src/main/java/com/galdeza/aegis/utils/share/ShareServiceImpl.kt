package com.galdeza.aegis.utils.share

import android.app.Activity
import android.content.Context
import com.galdeza.module.common.model.ShareBean
import com.galdeza.module.common.router.ShareService

/**
 * The app's share service for the other modules (CommonShareUtils): the bottom share sheet.
 */
class ShareServiceImpl : ShareService {

    override fun init(context: Context?) {
    }

    override fun setShareBean(activity: Activity, isShareImage: Boolean, isShowOpenType: Boolean, bean: ShareBean) {
        // The sheet is always opened with both flags false, whatever the caller passes.
        ShareDialogUtils.showBottomDialog(activity, false, false, bean)
    }
}
