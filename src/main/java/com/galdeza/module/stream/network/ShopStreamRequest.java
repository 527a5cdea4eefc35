/*
 * Builds Retrofit/RxJava request streams for the stream service interfaces and delivers their
 * first result to a DataCallback. A static factory (service, serviceEncrypt or servicePayEncrypt)
 * creates an instance. It picks a base URL from the service class and AppConfig.isDebug(),
 * attaches one interceptor, and stores the built observable. The caller then invokes subscribe.
 * That runs the request on the io scheduler and reports success or failure on the Android main
 * thread. Only the factories assign the observable, so instances must come from them before
 * subscribe is called.
 */
package com.galdeza.module.stream.network;

import android.content.Context;

import com.galdeza.libs.base.application.AppConfig;
import com.galdeza.libs.base.logic.callback.DataCallback;
import com.galdeza.libs.data.network.ApiBuild;
import com.galdeza.libs.data.network.Subscriber;
import com.galdeza.libs.data.network.interceptor.NetPPEncryptInterceptor;
import com.galdeza.libs.data.network.interceptor.NetPPPayEncryptInterceptor;
import com.galdeza.libs.data.network.interceptor.SignEncryptInterceptor;
import com.galdeza.module.stream.data.StreamBaseInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Interceptor;

import retrofit2.adapter.rxjava2.Result;

/**
 * The type parameter named Observable shadows io.reactivex.Observable inside this class, and
 * BaseData is the StreamBaseInfo subtype the request emits.
 */
public class ShopStreamRequest<Observable extends io.reactivex.Observable<Result<BaseData>>, BaseData extends StreamBaseInfo> {

    public static final String COMMUNITY_URL = "https://community.vendor.example/";
    public static final String COMMUNITY_URL_TEST = "http://test.community.vendor.example/";
    public static final String SP_BASE_URL = "https://api.vendor.example/";
    private static final String STREAM_BC_URL = "https://bc.vendor.example/";
    private static final String STREAM_BC_URL_TEST = "http://test.bc.vendor.example/";
    public static final String OPEN_URL = "https://open.vendor.example/";
    public static final String IM_DEBUG_URL  = "http://imtest.vendor.example/";
    private static final String IM_URL = "https://im.vendor.example/";
    public static final String SP_DEBUG_URL = "http://apitest.vendor.example/";
    private static final String SP_IM_URL = "";
    private static final String SP_OPEN_URL = "https://open.vendor.example/";
    private static final String SP_CMS_URL = "https://cms.vendor.example/";
    private static final String ITYADMIN = "http://admin.vendor.example";
    private static final String DEBUG_ITYADMIN = "http://admintest.vendor.example";
    private static final String SP_CMS_URL_DEBUT = "http://cmstest.vendor.example/";
    /**
     * Set once by the private factory and read only by subscribe.
     */
    private Observable observable;


    /**
     * Each base-URL helper switches between a test host and a release host on AppConfig.isDebug();
     * the type parameter T is not used.
     */
    public static <T> String baseCMSEndpoint() {
        return AppConfig.isDebug() ? SP_CMS_URL_DEBUT : SP_CMS_URL;
    }

    public static <T> String baseIMEndpoint() {
        return AppConfig.isDebug() ? IM_DEBUG_URL : IM_URL;
    }

    public static <T> String baseEndpoint() {
        return AppConfig.isDebug() ? SP_DEBUG_URL : SP_BASE_URL;
    }

    public static <T> String baseItyadmin() {
        return AppConfig.isDebug() ? DEBUG_ITYADMIN : ITYADMIN;
    }

    public static <T> String baseCommunityEndpoint() {
        return AppConfig.isDebug() ? COMMUNITY_URL_TEST : COMMUNITY_URL;
    }

    public static <T> String baseBCEndPoint() {
        return STREAM_BC_URL;
    }


    /**
     * Matches the service interface by class identity, so only these exact interfaces get their
     * own host. For example, StreamWjjService.class matches no branch and falls through to
     * baseEndpoint(), which in a debug build yields SP_DEBUG_URL. StreamOpenService always gets
     * OPEN_URL whatever the build type.
     */
    private static <T> String serviceEndpoint(Class<T> service) {
        if (service == StreamBCService.class) {
            return ShopStreamRequest.baseBCEndPoint();
        }
        if (service == StreamOpenService.class) {
            return ShopStreamRequest.OPEN_URL;
        }
        if (service == StreamCmsService.class) {
            return baseCMSEndpoint();
        }
        return baseEndpoint();
    }


    /**
     * Default factory; routes through the private overload with a SignEncryptInterceptor.
     */
    public static <Service, Observable extends io.reactivex.Observable<Result<BaseData>>, BaseData extends StreamBaseInfo> ShopStreamRequest<Observable, BaseData> service(Class<Service> service, ApiBuild.Api<Service, Observable, BaseData> api) {
        return service(service, api, new SignEncryptInterceptor());
    }


    /**
     * Same routing as service(), but with a NetPPEncryptInterceptor in place of the signing one.
     */
    public static <Service, Observable extends io.reactivex.Observable<Result<BaseData>>, BaseData extends StreamBaseInfo> ShopStreamRequest<Observable, BaseData> serviceEncrypt(Class<Service> service, ApiBuild.Api<Service, Observable, BaseData> api) {
        return service(service, api, new NetPPEncryptInterceptor());
    }

    /**
     * Same routing again, with a NetPPPayEncryptInterceptor.
     */
    public static <Service, Observable extends io.reactivex.Observable<Result<BaseData>>, BaseData extends StreamBaseInfo> ShopStreamRequest<Observable, BaseData> servicePayEncrypt(Class<Service> service, ApiBuild.Api<Service, Observable, BaseData> api) {
        return service(service, api, new NetPPPayEncryptInterceptor());
    }

    /**
     * Each public factory passes exactly one interceptor through the varargs. The endpoint is
     * resolved from the service class before build(false) produces the observable kept on the new
     * instance.
     */
    private static <Service, Observable extends io.reactivex.Observable<Result<BaseData>>, BaseData extends StreamBaseInfo> ShopStreamRequest<Observable, BaseData> service(Class<Service> service, ApiBuild.Api<Service, Observable, BaseData> api, Interceptor... interceptors) {
        ShopStreamRequest<Observable, BaseData> req = new ShopStreamRequest<>();
        req.observable = ApiBuild.service(service, api).setEndpoint(serviceEndpoint(service)).addInterceptor(interceptors)
                .build(false);
        return req;
    }


    /**
     * Returns the Disposable so the caller can cancel the request, for example when its screen
     * goes away.
     */
    @SuppressWarnings({"ResultOfMethodCallIgnored", "unchecked"})
    public Disposable subscribe(final Context context, final DataCallback<BaseData> callback) {

        Subscriber<BaseData> subscriber = new Subscriber<BaseData>(context) {

            @Override
            public void onCompleted(String code, String msg, BaseData data) {
                // With a null callback the request still runs, but its outcome is dropped.
                if (callback == null) {
                    return;
                }
                // Success is always reported as code 0 with an empty message; the server's code
                // and msg are not passed on.
                callback.callback(0, "", data);
            }

            @Override
            public void onError(String code, String msg) {
                if (callback == null) {
                    return;
                }
                // Server codes arrive as strings. For example, "401" becomes 401.
                int codeNum = -1;
                // A null code or one that overflows int (such as "99999999999") also throws
                // NumberFormatException here and ends as -1.
                try {
                    codeNum = Integer.valueOf(code);
                } catch (Exception ignored) {
                    // non-numeric error codes are reported as -1
                }
                // Failures never carry data, so callbacks must null-check it.
                callback.callback(codeNum, msg, null);
            }
        };

        // take(1) limits delivery to the first emitted Result. Work is subscribed on the io
        // scheduler and observed on the main thread, so callback code may touch views.
        return observable.take(1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber.next, subscriber.error, subscriber.complete, subscriber.subscribe);
    }


}
