/*
 * Builds one Retrofit for the given base URL with 20-second read and write timeouts, Gson
 * conversion and RxJava2 call adapters. Interceptors that also implement NetworkInterceptorFlag go
 * to OkHttp's network chain, and all others go to the application chain. The OkHttp builder is
 * passed through NBSOkHttp3Instrumentation.builderInit to build the client. getInstance keeps one
 * shared instance, distinct from RetrofitCMSFactory's.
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
 * retrofit 工厂类
 */
class RetrofitFactory(baseUrl: String, vararg interceptors: Interceptor) {
    private val retrofit: Retrofit


    init {
        val builder = OkHttpClient.Builder().
                readTimeout(20, TimeUnit.SECONDS).
                writeTimeout(20, TimeUnit.SECONDS)
        // Interceptors are added in argument order within each chain, so earlier arguments run
        // first.
        if (interceptors.isNotEmpty()) {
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

        private var mRetrofitFactory: RetrofitFactory? = null

        /**
         * Only the first call creates the instance; its baseUrl and interceptors stick, and later
         * arguments are ignored.
         */
        fun getInstance(baseUrl: String, vararg interceptors: Interceptor): RetrofitFactory {
            if (mRetrofitFactory == null) {
                synchronized(RetrofitFactory::class.java) {
                    if (mRetrofitFactory == null) {
                        mRetrofitFactory = RetrofitFactory(baseUrl, *interceptors)
                    }
                }
            }
            return mRetrofitFactory!!
        }
    }

    /**
     * Service interfaces share this Retrofit's client, timeouts and converters.
     */
    fun <T> create(service: Class<T>): T {
        return retrofit.create(service)
    }
}
