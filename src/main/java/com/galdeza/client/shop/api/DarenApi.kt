/*
 * Declares two Retrofit endpoints, addDynamic and getFriendList. Both are form-encoded POSTs whose
 * arguments become body fields, and each call yields an RxJava Observable emitting a BaseResp that
 * wraps its result bean.
 */
package com.galdeza.client.shop.api

import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.client.shop.model.FriendListDataBean
import com.galdeza.module.base.data.protocol.BaseResp

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DarenApi {

    /**
     * 发布达人秀
     */
    @POST("/api/v1/addDynamic")
    @FormUrlEncoded
    fun addDynamic(@Field("uid") uid: String,
                   @Field("longitude") longitude: String,
                   @Field("latitude") latitude: String,
                   @Field("location") location: String,
                   @Field("title") title: String,
                   @Field("video") video: String,
                   @Field("img") img: String,
                   @Field("goods_id") goods_id: String,
                   @Field("state") state: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 达人列表
     */
    @POST("/api/v1/getFriendList")
    @FormUrlEncoded
    fun getFriendList(@Field("shop_id") shop_id: String): Observable<BaseResp<FriendListDataBean>>
}
