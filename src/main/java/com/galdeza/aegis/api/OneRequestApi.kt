/*
 * Declares Retrofit endpoints for user login, verification codes, third-party account binding,
 * balance and transaction records, and a static terms list. Each endpoint is annotated with an
 * absolute URL, so Retrofit ignores the creating instance's base URL for it. Parameters travel as
 * a query string even on POST requests. Replies come wrapped in OneBaseInfo, or in
 * NoDataOneBaseInfo when no data is returned.
 */
package com.galdeza.aegis.api

import com.galdeza.aegis.model.BalanceDetailsInfo
import com.galdeza.aegis.model.BalanceInfo
import com.galdeza.aegis.model.DarenReceiptRecordInfo
import com.galdeza.aegis.model.LinkAddressDataBean
import com.galdeza.aegis.model.NoDataOneBaseInfo
import com.galdeza.aegis.model.OneBaseInfo
import com.galdeza.aegis.model.RecordSourceMsgData
import com.galdeza.aegis.model.UserData
import com.galdeza.module.base.utils.InitUtils

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface OneRequestApi {
    /**
     * Returns the logged-in UserData inside OneBaseInfo, like the other user endpoints that
     * declare OneBaseInfo<UserData>.
     */
    @POST("https://user-api.example/open/api2/user/loginInQuickly4server")
    fun loginInQuickly4server(@QueryMap map: Map<String, String?>): Observable<OneBaseInfo<UserData>>

    /**
     * Replies carry only a status, with no data payload.
     */
    @POST("https://user-api.example/open/api2/user/sendVerifyCode4server")
    fun sendVerifyCodeBefQuickLogin(@QueryMap map: Map<String, String?>): Observable<NoDataOneBaseInfo>

    /**
     * 注销账号
     */
    @POST("https://biz-api.example/Daren/common/cancellationAccount.action")
    fun cancellationAccount(@QueryMap map: Map<String, String>): Observable<NoDataOneBaseInfo>

    /**
     * 获取余额
     */
    @POST("https://biz-api.example/Daren/member/getBalance.action")
    fun getBalance(@QueryMap map: Map<String, String>): Observable<OneBaseInfo<BalanceInfo>>

    /**
     * 获取余额明细
     */
    @POST("https://biz-api.example/Daren/transaction/getTransactionRecord.action")
    fun getBalanceDetails(@QueryMap maps: Map<String, String>): Observable<OneBaseInfo<BalanceDetailsInfo>>

    /**
     * 获取记录来源详细
     */
    @POST("https://biz-api.example/Daren/transaction/getRecordSourceDetail.action")
    fun getRecordSourceMsg(@QueryMap map: Map<String, String>): Observable<OneBaseInfo<RecordSourceMsgData>>

    /**
     * 查询Daren订单领取记录
     */
    @POST("https://biz-api.example/Daren/order/getDarenReceiptRecord.action")
    fun getDarenReceiptRecord(@QueryMap maps: Map<String, String>): Observable<OneBaseInfo<DarenReceiptRecordInfo>>

    /**
     * A GET request to a static JSON file. It parses into a bare list, with no OneBaseInfo
     * wrapper, so it has no errorCode to check.
     */
    @GET("https://static.example/json/wjj_daren_terms.json")
    fun getLinkAddressList(@QueryMap map: Map<String, String>): Observable<MutableList<LinkAddressDataBean>>

    /**
     * 测试环境与正式环境的基础地址
     */
    fun getONE_BASE_URL(): String {

        // Chooses the test host when InitUtils.isNetDebug() is true and the production host
        // otherwise. The endpoints above do not use it, because their URLs are already absolute.
        return if (InitUtils.isNetDebug()) "http://biz-api-test.example/" else "https://biz-api.example/"
    }

    /**
     * Takes the same QueryMap style of parameters as the quick login and returns the same UserData
     * shape.
     */
    @POST("https://user-api.example/open/api2/user/loginIn3rdForWJJ")
    fun loginIn3rdForWJJ(@QueryMap map: Map<String, String?>): Observable<OneBaseInfo<UserData>>

    /**
     * 用户绑定第三方登录
     */
    @POST("https://user-api.example/open/api2/user/bind3rd4server")
    fun bind3rd4server(@QueryMap map: Map<String, String?>): Observable<OneBaseInfo<UserData>>

    /**
     * 解绑第三方登录
     */
    @POST("https://user-api.example/open/api2/user/unBind3rd")
    fun unBind3rd(@QueryMap map: Map<String, String?>): Observable<NoDataOneBaseInfo>

    /**
     * 用户查看
     */
    @POST("https://user-api.example/open/api2/user/readUserById")
    fun readUserById(@QueryMap map: Map<String, String?>): Observable<OneBaseInfo<UserData>>


    /**
     * 通过第三方登录授权并绑定手机号
     */
    @POST("https://user-api.example/open/api2/user/loginIn3rdAndBindMobile4server")
    fun loginIn3rdAndBindMobile4server(@QueryMap map: Map<String, String?>): Observable<OneBaseInfo<UserData>>

    /**
     * 编辑绑定手机号
     */
    @POST("https://user-api.example/open/api2/user/updateMobileById4server")
    fun updateMobile(@QueryMap map: Map<String, String?>): Observable<OneBaseInfo<String>>

    /**
     * 旧手机取消绑定
     */
    @POST("https://user-api.example/open/api2/user/unBindMobile4server")
    fun unBindMobile4server(@QueryMap map: Map<String, String?>): Observable<NoDataOneBaseInfo>

    /**
     * 发送验证码【未注册时使用】
     */
    @POST("https://user-api.example/open/api2/user/sendVerifyCodeForUnRegistered4server")
    fun sendVerifyCodeForUnRegistered(@QueryMap map: Map<String, String?>): Observable<NoDataOneBaseInfo>


}
