package com.galdeza.module.common.utils

import android.text.TextUtils
import com.galdeza.module.base.utils.ToastManager

object CheckUtils {

    /**
     * Whether there is data: not null, and not empty for text, collections and maps.
     */
    @JvmStatic
    fun checkData(data: Any?): Boolean {
        // Any other type counts as data, including numbers and 0.
        return when (data) {
            null -> false
            is CharSequence -> data.isNotEmpty()
            is Collection<*> -> data.isNotEmpty()
            is Map<*, *> -> data.isNotEmpty()
            else -> true
        }
    }

    /**
     * A phone number: digits only, 5 to 15 of them (the area code is chosen apart); tells the user
     * what is wrong.
     */
    @JvmStatic
    fun checkPhoneNumber(phone: String?): Boolean {
        if (TextUtils.isEmpty(phone)) {
            ToastManager.showShortToast("请输入手机号")
            return false
        }
        // matches needs the whole string to fit. "12345" passes, while spaces, '+' or a dash make
        // it fail, e.g. "123-45".
        if (!phone!!.matches(Regex("\\d{5,15}"))) {
            ToastManager.showShortToast("请输入正确的手机号")
            return false
        }
        return true
    }

    /**
     * Phone number and verification code of the login and binding forms.
     */
    @JvmStatic
    fun checkInput(phone: String?, code: String?): Boolean {
        // The phone is checked first, so only one toast shows when both fields are wrong.
        if (!checkPhoneNumber(phone)) {
            return false
        }
        if (TextUtils.isEmpty(code)) {
            ToastManager.showShortToast("请输入验证码")
            return false
        }
        return true
    }
}
