package com.galdeza.client.shop.api

import com.galdeza.client.shop.model.VersionDataBean
import com.galdeza.module.base.data.protocol.BaseResp
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 版本更新接口
 */
interface VersionApi {
    /**
     * 检查版本更新
     * @param type Android or ios
     * @param version 当前版本名称
     */
    @FormUrlEncoded
    @POST("/api/v1/checkVersion")
    fun checkVersion(
        @Field("type") type: String,
        @Field("version") version: String
    ): Observable<BaseResp<VersionDataBean>>

}
