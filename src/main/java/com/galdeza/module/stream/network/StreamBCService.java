/*
 * Retrofit endpoints on the BC host, which serviceEndpoint assigns to this interface. They start
 * and stop an activity and list StreamSpInfo entries. Every parameter is sent as a query map, even
 * on POST.
 */
package com.galdeza.module.stream.network;

import com.galdeza.module.stream.data.StreamBaseInfo;
import com.galdeza.module.stream.network.model.StreamSpInfo;
import com.galdeza.module.stream.network.model.StreamStopInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface StreamBCService {

    @POST("/bokong/start/activity")
    Observable<Result<StreamBaseInfo>> startActivity(@QueryMap Map<String, String> param);

    /**
     * The stop result carries a StreamStopInfo payload, while startActivity returns a
     * StreamBaseInfo with no declared payload type.
     */
    @POST("/bokong/stop/activity")
    Observable<Result<StreamBaseInfo<StreamStopInfo>>> stopActivity(@QueryMap Map<String, String> param);


    @GET("/bokong/store/spInfo")
    Observable<Result<StreamBaseInfo<List<StreamSpInfo>>>> getSpList(@QueryMap Map<String, String> param);

}
