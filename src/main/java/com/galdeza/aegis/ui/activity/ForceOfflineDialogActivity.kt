package com.galdeza.aegis.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galdeza.module.base.utils.DialogBuilder
import com.galdeza.module.common.router.AppRouterUtils
import com.galdeza.module.common.utils.CommonDialogUtil
import com.galdeza.module.common.utils.UserUtils
import com.galdeza.module.im.utils.ImManagerUtils

/**
 * Route /app/force_offline_dialog: the IM reported that this account logged in on another device.
 * The dialog logs the user out and goes back to the main screen, as the other forced logouts do.
 */
class ForceOfflineDialogActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialog = CommonDialogUtil.commonGeneralDialog(this, "提示：", "您的账号已在其他设备登录，请重新登录", object : CommonDialogUtil.OnButtonClickListener {
            // The left button does nothing. The dialog shows only one button, "确定".
            override fun onLeftButtonClick(dialog: DialogBuilder) {
            }

            override fun onRightOrCenterButtonClick(dialog: DialogBuilder) {
                // Logs out locally, then from the IM, then opens the main screen, and only then
                // closes this activity.
                UserUtils.logout()
                ImManagerUtils.logout(null)
                AppRouterUtils.jumpToMainActivity()
                finish()
            }
        }, "确定")
        // With touch-outside and back both disabled, the button is the only way out of the dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
    }
}
