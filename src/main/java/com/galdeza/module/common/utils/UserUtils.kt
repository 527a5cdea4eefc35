/*
 * Holds the logged-in user's fields in a process-wide object backed by Preference. Each private
 * property keeps a value in memory. Its getter falls back to the matching Preference key when that
 * value is null or empty, and its setter writes both, storing "" for null. login fills the uid,
 * face, mobile, nickname and token and passes the uid to AppConfig.setSid, while logout sets most
 * fields to null. handleLogged decides by whether the uid is non-empty, then either runs a
 * callback at once or opens the login screen, leaving loggedTargetIntent or loggedCallback set.
 */
package com.galdeza.module.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.galdeza.libs.base.application.AppConfig
import com.galdeza.module.base.utils.Preference
import com.galdeza.module.common.router.AppRouterUtils

import kotlin.jvm.JvmStatic

object UserUtils {


    // 内存中没有值时从 Preference 读取，写入时同步保存到 Preference
    private var loggedUid: String? = null
        get() = if (TextUtils.isEmpty(field)) Preference.getString("uid") else field
        set(value) {
            field = value
            // Null is saved as "", so after logout the fallback read also finds an empty value.
            Preference.putString("uid", value ?: "")
        }

    @JvmStatic
    fun getUid(context: Context): String? {
        // This returns the same uid, from memory or Preference, as the overload with no arguments.
        return loggedUid
    }

    @JvmStatic
    fun getUid(): String? {
        return loggedUid
    }


    /**
     * Uses the same memory-or-Preference pattern under the key "shop_logo".
     */
    private var ShopLogo: String? = null
        get() = if (TextUtils.isEmpty(field)) Preference.getString("shop_logo") else field
        set(value){
            field = value
            Preference.putString("shop_logo", value?:"")
        }
    @JvmStatic
    fun getShopLogofun(): String? {
        return ShopLogo
    }

    /**
     * 商家id
     */

    private var merchants_id: String? = null
        get() = if (TextUtils.isEmpty(field)) Preference.getString("merchants_id") else field
        set(value) {
            field = value
            Preference.putString("merchants_id", value ?: "")
        }

    fun setShopLogofun(shoplogo:String?){
        this.ShopLogo = shoplogo
    }
    fun setMerchantsId(merchantsId:String?){
        this.merchants_id = merchantsId
    }

    /**
     * 商家名称
     */

    private var merchants_name: String? = null
        get() = if (TextUtils.isEmpty(field)) Preference.getString("merchants_name") else field
        set(value) {
            field = value
            Preference.putString("merchants_name", value ?: "")
        }

    fun setMerchantsName(loggedMerchantsName:String?){
        this.merchants_name = loggedMerchantsName
    }

    /**
     * im id
     */

    private var im_id: String? = null
        get() = if (TextUtils.isEmpty(field)) Preference.getString("im_id") else field
        set(value) {
            field = value
            Preference.putString("im_id", value ?: "")
        }
    @JvmStatic
    fun getim_id(): String? {
        return im_id
    }

    fun setim_id(im_id:String?){
        this.im_id = im_id
    }

    // 头像
    private var faceUrl: String? = null
        get() = if (TextUtils.isEmpty(field)) Preference.getString("faceUrl") else field
        set(value) {
            field = value
            Preference.putString("faceUrl", value ?: "")
        }
    @JvmStatic
    fun getfaceUrl(): String? {
        return faceUrl
    }
    // 昵称
    private var nickName: String? = null
        get() = if (TextUtils.isEmpty(field)) Preference.getString("nickName") else field
        set(value) {
            field = value
            Preference.putString("nickName", value ?: "")
        }

    @JvmStatic
    fun getnickName(): String? {
        return nickName
    }


    /**
     * Uses the same pattern under the key "daren_uid".
     */
    private var loggedDarenUid: String? = null
        get() = if (TextUtils.isEmpty(field)) Preference.getString("daren_uid") else field
        set(value) {
            field = value
            Preference.putString("daren_uid", value ?: "")
        }

    @JvmStatic
    fun getDarenUid(): String? {
        return loggedDarenUid
    }

    fun setDarenUid(darenUid: String?) {
        this.loggedDarenUid = darenUid
    }

    /**
     * Uses the same pattern under the key "daren_id".
     */
    private var daren_id: String? = null
        get() = if (TextUtils.isEmpty(field)) Preference.getString("daren_id") else field
        set(value) {
            field = value
            Preference.putString("daren_id", value ?: "")
        }

    @JvmStatic
    fun getDarenId(): String? {
        return daren_id
    }

    /**
     * This takes a non-null String, so Kotlin callers cannot clear the value here; logout clears
     * it directly.
     */
    fun setDarenId(darenId: String) {
        this.daren_id = darenId
    }

    // 电话号码
    private var mobile: String? = null
        get() = if (TextUtils.isEmpty(field)) Preference.getString("mobile") else field
        set(value) {
            field = value
            Preference.putString("mobile", value ?: "")
        }

    @JvmStatic
    fun getmobile(): String? {
        return mobile
    }


    /**
     * The login token, stored under the key "token". It is written only by login and logout.
     */
    private var loggedLoginToken: String? = null
        get() = if (TextUtils.isEmpty(field)) Preference.getString("token") else field
        set(value) {
            field = value
            Preference.putString("token", value ?: "")
        }

    @JvmStatic
    fun getMerchantsName(): String? {
        return merchants_name
    }

    @JvmStatic
    fun getMerchantsId(): String? {
        return merchants_id
    }

    @JvmStatic
    fun getLoginToken(): String? {
        return loggedLoginToken
    }


    /**
     * 用户是否已登录
     *
     * @return 是否已登录
     */
    fun isUserLogged(): Boolean {
        // Login state rests on the uid alone and the token is not checked, so a saved uid counts
        // as logged in after a restart.
        return !TextUtils.isEmpty(loggedUid)
    }

    /**
     * 登录用户
     *
     * @param token 登录token
     */
    fun login(
        uid: String?,
        token: String?,
        faceUrl: String?,
        mobile: String?,
        nickName: String?
    ) {
        this.loggedUid = uid
        this.faceUrl = faceUrl
        this.mobile = mobile
        this.nickName = nickName
        // AppConfig receives the uid, not the token; logout passes null to reset it.
        AppConfig.setSid(uid)
        this.loggedLoginToken = token
    }

    /**
     * 登出，清空保存的用户信息
     */
    @JvmStatic
    fun logout() {
        // Each assignment goes through its setter, so both the memory value and its Preference key
        // are cleared to "".
        this.loggedUid = null
        this.loggedDarenUid = null
        this.merchants_id = null
        this.merchants_name = null
        this.loggedLoginToken = null
        this.ShopLogo = null
        this.nickName = null
        this.mobile =  null
        this.faceUrl = null
        this.daren_id = null
        AppConfig.setSid(null)
    }

    /**
     * 处理登录逻辑
     *
     * @param activity                Activity
     * @param isFinishCurrentActivity 是否要finished该activity
     * @param handleAlreadyLogin      已登录时的操作
     */
    fun handleLogged(
        activity: Activity,
        isFinishCurrentActivity: Boolean,
        handleAlreadyLogin: ((uid: String) -> Unit)? = null
    ) {
        if (isUserLogged()) {
            // isUserLogged has just found the uid non-empty, so the callback receives it directly
            // with no login step.
            handleAlreadyLogin?.invoke(loggedUid!!)
        } else if (isFinishCurrentActivity) {
            // Saves this activity's intent before finishing it and clears loggedCallback, so only
            // the intent is left pending.
            loggedTargetIntent = activity.intent
            loggedCallback = null
            AppRouterUtils.jumpToLoginActivity()
            activity.finish()
        } else {
            // The activity stays open here: the callback, which may be null, is kept and the saved
            // intent is cleared.
            loggedTargetIntent = null
            loggedCallback = handleAlreadyLogin
            AppRouterUtils.jumpToLoginActivity()
        }
    }

    /**
     * Set only by handleLogged. Nothing in this object reads or clears these two fields, and
     * logout leaves them as they are.
     */
    var loggedTargetIntent: Intent? = null
    var loggedCallback: ((uid: String) -> Unit)? = null
}
