/*
 * Retrofit endpoints that serviceEndpoint routes to the CMS host, switching between test and
 * release hosts on the debug flag. They create a shop activity, cancel a shop live, and list live
 * types.
 */
package com.galdeza.module.stream.network;

import com.galdeza.module.stream.data.StreamBaseInfo;
import com.galdeza.module.stream.data.StreamTypeData;
import com.galdeza.module.stream.network.model.CreateStreamInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface StreamCmsService {
    /**
     * The created activity's details come back as CreateStreamInfo inside StreamBaseInfo;
     * parameters travel as query strings even though this is a POST.
     */
    @POST("/contentApi/createShopActivity")
    Observable<Result<StreamBaseInfo<CreateStreamInfo>>> createActivity(@QueryMap Map<String, String> param);

    @POST("/contentApi/cancelShopLive")
    Observable<Result<StreamBaseInfo>> cancelShopLive(@QueryMap Map<String, String> param);

    @GET("/contentApi/liveTypeList")
    Observable<Result<StreamBaseInfo<List<StreamTypeData>>>> getTypeList(@QueryMap Map<String, String> param);
}
