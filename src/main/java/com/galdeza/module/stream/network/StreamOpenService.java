/*
 * Retrofit endpoints that serviceEndpoint always sends to OPEN_URL in both debug and release
 * builds. They fetch a server timestamp and an upload authorization, start and stop an activity,
 * and read storage information.
 */
package com.galdeza.module.stream.network;

import com.galdeza.module.stream.data.StreamBaseInfo;
import com.galdeza.module.stream.data.TimeStampInfo;
import com.galdeza.module.stream.network.model.StreamStopInfo;
import com.galdeza.module.stream.network.model.StreamStorageInfo;
import com.galdeza.module.stream.network.model.StreamUploadAuthData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface StreamOpenService {

    /**
     * The only call here that takes no parameter map.
     */
    @GET("/open/api2/timestamp")
    Observable<Result<StreamBaseInfo<TimeStampInfo>>> getTimestamp();

    /**
     * The response payload is a StreamUploadAuthData holding Authorization, Date and token values.
     */
    @POST("/open/api2/vod_epg/getUploadAuthForApp")
    Observable<Result<StreamBaseInfo<StreamUploadAuthData>>> getUploadAuth(@QueryMap Map<String, String> param);

    @POST("/open/api2/live_epg/startActivity")
    Observable<Result<StreamBaseInfo>> startActivity(@QueryMap Map<String, String> param);

    @POST("/open/api2/storage/getStorageInfo")
    Observable<Result<StreamBaseInfo<List<StreamStorageInfo>>>> getStorageInfo(@QueryMap Map<String, String> param);

    /**
     * Returns the same StreamStopInfo payload type as the BC host's stopActivity.
     */
    @POST("/open/api2/live_epg/stopActivity")
    Observable<Result<StreamBaseInfo<StreamStopInfo>>> stopActivity(@QueryMap Map<String, String> param);

}
