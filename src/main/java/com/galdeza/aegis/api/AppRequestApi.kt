/*
 * Declares Retrofit endpoints on relative paths for seller links and shop information. Each call
 * returns an Observable of a BaseResp wrapper, and the paths resolve against the base URL of the
 * Retrofit instance that creates this interface.
 */
package com.galdeza.aegis.api

import com.galdeza.aegis.model.UrlDataBean
import com.galdeza.client.shop.model.ShopUserInfoDataBean
import com.galdeza.module.base.data.protocol.BaseResp

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AppRequestApi {
    @POST("/api/v1/base")
    fun getSeller(): Observable<BaseResp<UrlDataBean>>

    /**
     * The map entries are sent as form-encoded body fields.
     */
    @POST("/api/v1/editShopInfo")
    @FormUrlEncoded
    fun editShopInfo(@FieldMap map: Map<String, String?>): Observable<BaseResp<ShopUserInfoDataBean>>

    @FormUrlEncoded
    @POST("/api/v1/shopInfo")
    fun shopInfo(@Field("id") id: String?): Observable<BaseResp<ShopUserInfoDataBean>>
}
