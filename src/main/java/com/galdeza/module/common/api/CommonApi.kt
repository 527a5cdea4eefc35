package com.galdeza.module.common.api

import com.galdeza.module.base.data.protocol.BaseResp
import com.galdeza.module.common.model.PLToken
import com.galdeza.module.common.model.ShareBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Requests shared by every module, on the main backend.
 */
interface CommonApi {

    /**
     * 七牛上传token
     */
    @POST("/api/v1/getQiniuToken")
    fun getQiniuToken(): Observable<BaseResp<PLToken>>

    /**
     * 分享参数, type: 2 goods, 5 daren home, 6 dynamic
     */
    @FormUrlEncoded
    @POST("/api/v1/getShareParams")
    fun getShareParams(@Field("type") type: String, @Field("id") id: String): Observable<BaseResp<ShareBean>>
}
