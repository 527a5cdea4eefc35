package com.galdeza.libs.data.network;

import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds one call of a Retrofit service: service(class, api).setEndpoint(url).addInterceptor(...)
 * .build(log) makes the service on that host and returns what api calls on it.
 */
public class ApiBuild<S, O, D> {
    private final Class<S> service;
    private final Api<S, O, D> api;
    private final List<Interceptor> interceptors = new ArrayList<>();
    private String endpoint;

    private ApiBuild(Class<S> service, Api<S, O, D> api) {
        this.service = service;
        this.api = api;
    }

    public static <S, O, D> ApiBuild<S, O, D> service(Class<S> service, Api<S, O, D> api) {
        return new ApiBuild<>(service, api);
    }

    public ApiBuild<S, O, D> setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public ApiBuild<S, O, D> addInterceptor(Interceptor... interceptors) {
        for (Interceptor interceptor : interceptors) {
            this.interceptors.add(interceptor);
        }
        return this;
    }

    /**
     * @param log whether each request line goes to the log
     */
    public O build(boolean log) {
        // Makes the service for one request chain: the fluent setters collect a base URL and
        // interceptors, and build(log) creates a fresh OkHttp client and Retrofit instance, makes
        // the service and returns what the Api callback calls on it. Replies are parsed by Gson
        // and wrapped by the RxJava2 call adapter.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS);
        // OkHttp runs application interceptors in the order they were added, so the caller's
        // interceptors come first and the log line shows the request as they left it, for example
        // with the sign added by SignEncryptInterceptor.
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        if (log) {
            builder.addInterceptor(chain -> {
                android.util.Log.d("ApiBuild", chain.request().method() + " " + chain.request().url());
                return chain.proceed(chain.request());
            });
        }
        // endpoint must be set before build. Retrofit rejects a null base URL and one whose path
        // does not end in '/'.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(endpoint)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(NBSOkHttp3Instrumentation.builderInit(builder))
                .build();
        // The service interface is created here and handed to api, whose return value, typically
        // an Observable, becomes the result of build.
        return api.call(retrofit.create(service));
    }

    /**
     * The call to make on the service, e.g. service -> service.startActivity(params).
     */
    public interface Api<Service, Observable, BaseData> {
        Observable call(Service service);
    }
}
