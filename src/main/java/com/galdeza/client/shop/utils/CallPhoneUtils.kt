/*
 * Opens the dialer with a number, either directly or after a confirmation dialog; a null or empty
 * number does nothing.
 */
package com.galdeza.client.shop.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog

/**
 * 拨打电话(打开拨号界面)
 */
object CallPhoneUtils {

    @JvmStatic
    fun callPhone(activity: Activity, phone: String?) {
        if (TextUtils.isEmpty(phone)) return
        // ACTION_DIAL only fills in the dialer, so the user still places the call and no call
        // permission is needed.
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }

    /** 先确认再拨打 */
    @JvmStatic
    fun callPhoneDialog(activity: Activity, phone: String?) {
        if (TextUtils.isEmpty(phone)) return
        AlertDialog.Builder(activity)
                .setTitle("拨打电话")
                .setMessage(phone)
                .setNegativeButton("取消", null)
                .setPositiveButton("拨打") { _, _ -> callPhone(activity, phone) }
                .show()
    }
}
