/*
 * Builds one Retrofit for the given base URL with 60-second read and write timeouts, Gson
 * conversion and RxJava2 call adapters. Interceptors implementing NetworkInterceptorFlag become
 * OkHttp network interceptors, and all others become application interceptors. The OkHttp builder
 * goes through NBSOkHttp3Instrumentation.builderInit before Retrofit uses the client. getInstance
 * keeps one instance per process, separate from RetrofitFactory's.
 */
package com.galdeza.module.base.data.net

import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * retrofit 工厂类 cms独立
 */
class RetrofitCMSFactory(baseUrl: String, vararg interceptors: Interceptor) {
    private val retrofit: Retrofit

    init {
        val builder = OkHttpClient.Builder().
                readTimeout(60, TimeUnit.SECONDS).
                writeTimeout(60, TimeUnit.SECONDS)

        if (interceptors.isNotEmpty()) {
            // Each kind keeps its argument order; network interceptors see each request as sent on
            // the wire, while application interceptors see the call once.
            interceptors.forEach {
                when (it) {
                    is NetworkInterceptorFlag -> builder.addNetworkInterceptor(it)
                    else -> builder.addInterceptor(it)
                }
            }
        }
        val httpClient = NBSOkHttp3Instrumentation.builderInit(builder)


        this.retrofit = Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .build()
    }

    companion object {

        private var mRetrofitFactory: RetrofitCMSFactory? = null

        /**
         * Double-checked creation: only the first call's baseUrl and interceptors are used, and
         * later calls get that instance whatever they pass.
         */
        fun getInstance(baseUrl: String, vararg interceptors: Interceptor): RetrofitCMSFactory {
            if (mRetrofitFactory == null) {
                synchronized(RetrofitCMSFactory::class.java) {
                    if (mRetrofitFactory == null) {
                        mRetrofitFactory = RetrofitCMSFactory(baseUrl, *interceptors)
                    }
                }
            }
            return mRetrofitFactory!!
        }
    }

    /**
     * Returns a Retrofit implementation of the annotated service interface.
     */
    fun <T> create(service: Class<T>): T {
        return retrofit.create(service)
    }
}
