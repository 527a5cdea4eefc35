/*
 * Builds request parameters for account, login, third-party binding, balance and link calls, and
 * returns the Observable from the matching method of getOneRequestApi(). Each method puts its
 * fields into a String map, passes the finished map through SignUtils.appendSign, and hands the
 * result to the API. Some methods start from an empty HashMap and set appId and their other keys
 * themselves. Others start from getOneBaseParamMap, which adds app, platform, device, version and
 * timestamp fields. No state is kept between calls, and every request gets a new map and
 * timestamp.
 */
package com.galdeza.aegis.utils

import com.galdeza.aegis.ext.getOneRequestApi
import com.galdeza.aegis.model.BalanceDetailsInfo
import com.galdeza.aegis.model.BalanceInfo
import com.galdeza.aegis.model.DarenReceiptRecordInfo
import com.galdeza.aegis.model.LinkAddressDataBean
import com.galdeza.aegis.model.NoDataOneBaseInfo
import com.galdeza.aegis.model.OneBaseInfo
import com.galdeza.aegis.model.RecordSourceMsgData
import com.galdeza.aegis.model.UserData
import com.galdeza.libs.base.application.AppConfig

import io.reactivex.Observable

import java.util.HashMap

object OneRequestUtils {

    /**
     * 注销账号
     */

    @JvmStatic
    fun cancellationAccount(loginSid: String): Observable<NoDataOneBaseInfo> {
        // Sends only appId and the session id. @JvmStatic lets Java callers invoke it directly on
        // OneRequestUtils, without INSTANCE.
        val oneBaseParamMap = HashMap<String, String>()
        oneBaseParamMap["appId"] = AppConfig.getAppId()
        oneBaseParamMap["loginSid"] = loginSid
        return getOneRequestApi()
                .cancellationAccount(SignUtils.appendSign(oneBaseParamMap))
    }

    /**
     * 快捷登录-获取短信验证码
     */

    fun sendMsgBefQuickLoginAction(mobile: String, countryCode: String): Observable<NoDataOneBaseInfo> {
        val oneBaseParamMap = HashMap<String, String>()
        oneBaseParamMap["appId"] = AppConfig.getAppId()
        oneBaseParamMap["mobile"] = mobile
        oneBaseParamMap["countryCode"] = countryCode
        oneBaseParamMap["clientPlat"] = "a"
        return getOneRequestApi()
                .sendVerifyCodeBefQuickLogin(SignUtils.appendSign(oneBaseParamMap))
    }

    /**
     * 快捷登录
     */

    fun quickLoginAction(userPhone: String, countryCode: String, userCode: String): Observable<OneBaseInfo<UserData>> {
        val oneBaseParamMap = HashMap<String, String>()
        oneBaseParamMap["appId"] = AppConfig.getAppId()
        // The phone number goes under the userName key, not under mobile as in
        // sendMsgBefQuickLoginAction.
        oneBaseParamMap["userName"] = userPhone
        oneBaseParamMap["countryCode"] = countryCode
        oneBaseParamMap["verificationCode"] = userCode
        // uuid comes from AppConfig.getAppUUID(), the same source getOneBaseParamMap uses.
        oneBaseParamMap["uuid"] = AppConfig.getAppUUID()
        oneBaseParamMap["inviterId"] = ""
        oneBaseParamMap["frmId"] = ""
        oneBaseParamMap["clientPlat"] = "a"
        return getOneRequestApi()
                .loginInQuickly4server(SignUtils.appendSign(oneBaseParamMap))
    }

    /**
     * 三方直接登录
     */
    fun loginIn3rdForWJJ(platform: String, platformId: String): Observable<OneBaseInfo<UserData>> {
        val oneBaseParamMap = HashMap<String, String>()
        oneBaseParamMap["appId"] = AppConfig.getAppId()
        oneBaseParamMap["thirdPartyPlat"] = platform
        oneBaseParamMap["thirdPartyId"] = platformId
        // Unlike the other fresh-map methods, this one also adds frmId "release", platform_id,
        // timestamp, plat and ver. That is close to what getOneBaseParamMap supplies, but without
        // test and app_channel_id.
        oneBaseParamMap["frmId"] = "release"
        oneBaseParamMap["uuid"] = AppConfig.getAppUUID()
        oneBaseParamMap["platform_id"] = AppConfig.getAppPackeg()
        oneBaseParamMap["timestamp"] = System.currentTimeMillis().toString()
        oneBaseParamMap["clientPlat"] = "a"
        oneBaseParamMap["plat"] = "a"
        oneBaseParamMap["ver"] = AppConfig.getAppVersion()
        return getOneRequestApi()
                .loginIn3rdForWJJ(SignUtils.appendSign(oneBaseParamMap))
    }

    /**
     * 三方登录并绑定手机号
     */

    fun loginIn3rdAndBindMobile4server(platform: String, platformId: String, mobile: String, verificationCode: String, nickName: String): Observable<OneBaseInfo<UserData>> {
        val oneBaseParamMap = HashMap<String, String>()
        oneBaseParamMap["appId"] = AppConfig.getAppId()
        oneBaseParamMap["thirdPartyPlat"] = platform
        oneBaseParamMap["thirdPartyId"] = platformId
        // Sends the third-party identity together with the mobile and its verification code in a
        // single request.
        oneBaseParamMap["nickName"] = nickName
        oneBaseParamMap["uuid"] = AppConfig.getAppUUID()
        oneBaseParamMap["mobile"] = mobile
        oneBaseParamMap["verificationCode"] = verificationCode
        oneBaseParamMap["clientPlat"] = "a"
        return getOneRequestApi()
                .loginIn3rdAndBindMobile4server(SignUtils.appendSign(oneBaseParamMap))
    }

    /**
     * 三方绑定
     */
    fun bind3rd4server(uid: String, platform: String, platformId: String, token: String): Observable<OneBaseInfo<UserData>> {
        // Starts from an empty map, so only these seven keys are signed and sent.
        val oneBaseParamMap = HashMap<String, String>()
        oneBaseParamMap["appId"] = AppConfig.getAppId()
        oneBaseParamMap["uid"] = uid
        oneBaseParamMap["thirdPartyPlat"] = platform
        oneBaseParamMap["thirdPartyId"] = platformId
        oneBaseParamMap["token"] = token
        oneBaseParamMap["clientPlat"] = "a"
        return getOneRequestApi()
                .bind3rd4server(SignUtils.appendSign(oneBaseParamMap))
    }

    /**
     * 三方解绑
     */
    fun unBind3rd(uid: String, platform: String, platformId: String, token: String): Observable<NoDataOneBaseInfo> {
        // Unlike bind3rd4server, this starts from the base map, so the request also carries plat,
        // platform_id, uuid, test, timestamp, ver and app_channel_id "false" next to the same
        // binding keys.
        val oneBaseParamMap = getOneBaseParamMap()
        oneBaseParamMap["appId"] = AppConfig.getAppId()
        oneBaseParamMap["uid"] = uid
        oneBaseParamMap["thirdPartyPlat"] = platform
        oneBaseParamMap["thirdPartyId"] = platformId
        oneBaseParamMap["token"] = token
        oneBaseParamMap["clientPlat"] = "a"
        return getOneRequestApi()
                .unBind3rd(SignUtils.appendSign(oneBaseParamMap))
    }

    /**
     * 根据uid返回用户信息
     */
    fun readUserById(uid: String, token: String): Observable<OneBaseInfo<UserData>> {
        val oneBaseParamMap = getOneBaseParamMap()
        oneBaseParamMap["uid"] = uid
        // The same uid fills both uid and srcUid.
        oneBaseParamMap["srcUid"] = uid
        oneBaseParamMap["clientPlat"] = "a"
        oneBaseParamMap["token"] = token
        // Replaces the base map's app_channel_id "false" with the package name, because a HashMap
        // keeps only the last value put for a key.
        oneBaseParamMap["app_channel_id"] = AppConfig.getAppPackeg()
        return getOneRequestApi()
                .readUserById(SignUtils.appendSign(oneBaseParamMap))
    }

    /**
     * 获取友链
     */
    fun getLinkAddressList(): Observable<MutableList<LinkAddressDataBean>> {
        val oneBaseParamMap = HashMap<String, String>()
        oneBaseParamMap["appId"] = AppConfig.getAppId()
        oneBaseParamMap["app_channel_id"] = AppConfig.getAppPackeg()
        oneBaseParamMap["plat"] = "a"
        // Here platform_id holds the channel and app_channel_id holds the package, whereas
        // getOneBaseParamMap puts the package in platform_id.
        oneBaseParamMap["platform_id"] = AppConfig.getAppChannel()
        oneBaseParamMap["test"] = "0"
        oneBaseParamMap["uuid"] = AppConfig.getAppUUID()
        oneBaseParamMap["timestamp"] = System.currentTimeMillis().toString()
        oneBaseParamMap["ver"] = AppConfig.getAppVersion()
        return getOneRequestApi()
                .getLinkAddressList(SignUtils.appendSign(oneBaseParamMap))
    }

    /**
     * 获取余额
     */
    fun getBalance(darenId: String, type: String): Observable<OneBaseInfo<BalanceInfo>> {
        val oneBaseParamMap = getOneBaseParamMap()
        // darenId is sent as userId, and type is added on top of the base fields.
        oneBaseParamMap["type"] = type
        oneBaseParamMap["userId"] = darenId
        return getOneRequestApi()
                .getBalance(SignUtils.appendSign(oneBaseParamMap))
    }

    /**
     * 余额收入支出明细
     */
    @JvmStatic
    fun getBalanceDetails(darenId: String, type: String, currentNumber: String, startTime: String, endTime: String): Observable<OneBaseInfo<BalanceDetailsInfo>> {
        val oneBaseParamMap = getOneBaseParamMap()
        oneBaseParamMap["type"] = type
        oneBaseParamMap["userId"] = darenId
        // darenId fills both userId and targetId, and currentNumber is sent as the page number.
        oneBaseParamMap["targetId"] = darenId
        oneBaseParamMap["pageNo"] = currentNumber
        oneBaseParamMap["startTime"] = startTime
        oneBaseParamMap["endTime"] = endTime
        // The page size is Int.MAX_VALUE, which goes out as the string "2147483647".
        oneBaseParamMap["pageSize"] = Int.MAX_VALUE.toString()
        return getOneRequestApi()
                .getBalanceDetails(SignUtils.appendSign(oneBaseParamMap))
    }

    /**
     * 查询打赏渠道
     *
     * @param darenId         达人id
     * @param recordId        收入记录 id
     * @param sourceId        来源 id
     * @param sourceType      来源类型
     */
    @JvmStatic
    fun getRecordSourceMsg(darenId: String, recordId: String, sourceId: String, sourceType: String): Observable<OneBaseInfo<RecordSourceMsgData>> {
        // The four identifiers are added to the base fields as strings, exactly as the caller
        // passes them.
        val oneBaseParamMap = getOneBaseParamMap()
        oneBaseParamMap["userId"] = darenId
        oneBaseParamMap["recordId"] = recordId
        oneBaseParamMap["sourceId"] = sourceId
        oneBaseParamMap["sourceType"] = sourceType
        return getOneRequestApi().getRecordSourceMsg(SignUtils.appendSign(oneBaseParamMap))
    }

    /**
     * 检验更新绑定手机号 验证码是否正确
     */
    @JvmStatic
    fun updateMobile(uid: String, mobile: String, countryCode: String, verificationCode: String, token: String): Observable<OneBaseInfo<String>> {
        // Sends the new mobile, its country code and verification code with uid and token. The
        // response wraps a String rather than a user object.
        val oneBaseParamMap = HashMap<String, String>()
        oneBaseParamMap["appId"] = AppConfig.getAppId()
        oneBaseParamMap["uid"] = uid
        oneBaseParamMap["mobile"] = mobile
        oneBaseParamMap["countryCode"] = countryCode
        oneBaseParamMap["verificationCode"] = verificationCode
        oneBaseParamMap["clientPlat"] = "a"
        oneBaseParamMap["token"] = token
        return getOneRequestApi()
                .updateMobile(SignUtils.appendSign(oneBaseParamMap))
    }

    /**
     * 用于更新手机号发送短信验证码
     */
    fun sendVerifyCodeForUnRegistered(mobile: String, countryCode: String): Observable<NoDataOneBaseInfo> {
        // Same keys as sendMsgBefQuickLoginAction, but sent to a different endpoint.
        val oneBaseParamMap = HashMap<String, String>()
        oneBaseParamMap["appId"] = AppConfig.getAppId()
        oneBaseParamMap["mobile"] = mobile
        oneBaseParamMap["countryCode"] = countryCode
        oneBaseParamMap["clientPlat"] = "a"
        return getOneRequestApi()
                .sendVerifyCodeForUnRegistered(SignUtils.appendSign(oneBaseParamMap))
    }

    /**
     * 取消绑定手机号
     */
    fun unBindMobile4server(mobile: String): Observable<NoDataOneBaseInfo> {
        // Only the mobile identifies what to unbind; no uid or token is sent.
        val oneBaseParamMap = HashMap<String, String>()
        oneBaseParamMap["appId"] = AppConfig.getAppId()
        oneBaseParamMap["mobile"] = mobile
        oneBaseParamMap["clientPlat"] = "a"
        return getOneRequestApi()
                .unBindMobile4server(SignUtils.appendSign(oneBaseParamMap))
    }

    /**
     * 获取达人打赏收入记录
     */
    fun getDarenReceiptRecord(darenId: String, page: String): Observable<OneBaseInfo<DarenReceiptRecordInfo>> {
        val oneBaseParamMap = HashMap<String, String>()
        oneBaseParamMap["sid"] = ""
        oneBaseParamMap["appId"] = AppConfig.getAppId()
        oneBaseParamMap["darenId"] = darenId
        oneBaseParamMap["pageNo"] = page
        // The page number comes from the caller, while the page size is fixed at 20.
        oneBaseParamMap["pageSize"] = "20"
        return getOneRequestApi()
                .getDarenReceiptRecord(SignUtils.appendSign(oneBaseParamMap))
    }

    /**
     * 获取基本参数
     */
    private fun getOneBaseParamMap(): MutableMap<String, String> {
        // Returns a new map on each call, so callers can add or overwrite keys without affecting
        // other requests. The timestamp is read in milliseconds when the map is built, not when
        // the request is sent.
        val oneBaseParamMap = HashMap<String, String>()
        oneBaseParamMap["appId"] = AppConfig.getAppId()
        // The literal string "false"; readUserById overwrites it with the package name.
        oneBaseParamMap["app_channel_id"] = "false"
        oneBaseParamMap["plat"] = "a"
        oneBaseParamMap["platform_id"] = AppConfig.getAppPackeg()
        oneBaseParamMap["uuid"] = AppConfig.getAppUUID()
        oneBaseParamMap["test"] = "0"
        oneBaseParamMap["timestamp"] = System.currentTimeMillis().toString()
        oneBaseParamMap["ver"] = AppConfig.getAppVersion()
        return oneBaseParamMap
    }

}
