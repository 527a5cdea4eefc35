/*
 * Declares a single live-state check; serviceEndpoint has no branch for this interface, so it
 * resolves to the baseEndpoint() host.
 */
package com.galdeza.module.stream.network;

import com.galdeza.module.stream.data.StreamBaseInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface StreamWjjService {

    @POST("/Daren/live/checkLiveState.action")
    Observable<Result<StreamBaseInfo>> checkLiveState(@QueryMap Map<String, String> param);


}
