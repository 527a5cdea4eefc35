package com.galdeza.module.stream.network

import com.galdeza.module.base.data.protocol.CMSBaseResp
import com.galdeza.module.stream.network.model.LiveListBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The main backend's list of a shop's live streams; type "1" its streams, "2" those under review
 * or rejected.
 */
interface LiveBroadListApi {
    /**
     * All form fields go as strings, so page and page size are sent as decimal text, for example
     * "1" and "20".
     */
    @FormUrlEncoded
    @POST("/api/v1/shopLiveList")
    fun getShopLiveList(@Field("merchants_id") merchantsId: String, @Field("type") type: String,
                        @Field("page") page: String, @Field("page_size") pageSize: String): Observable<CMSBaseResp<LiveListBean>>
}

fun getLiveBroadListApi(): LiveBroadListApi = liveBroadListApi
