/*
 * Logs the user out, logs out of the IM manager with a null argument, and then routes to the main
 * activity, always in that order.
 */
package com.galdeza.aegis.ui.fragment

import android.view.View
import com.galdeza.module.common.router.AppRouterUtils
import com.galdeza.module.common.utils.UserUtils
import com.galdeza.module.im.utils.ImManagerUtils

internal object MineFragmentLogoutClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        UserUtils.logout()
        ImManagerUtils.logout(null)
        AppRouterUtils.jumpToMainActivity()
    }

}
