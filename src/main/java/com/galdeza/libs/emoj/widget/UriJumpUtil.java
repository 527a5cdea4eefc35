/*
 * Turns a link into its final address by following HTTP 301 and 302 redirects when its host is
 * SHORT_URL_HOST, and opens a page in the in-app web screen through an ARouter route. jumpUrl
 * hands the address to Logic, which runs getRedirectUrl and delivers the result as an Event.
 * getRedirectUrl shares one lazily built HTTP client across calls.
 */
package com.galdeza.libs.emoj.widget;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galdeza.libs.base.logic.Event;
import com.galdeza.libs.base.logic.Logic;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UriJumpUtil {

    public static final String SHORT_URL_HOST = "short.link.example";
    private static Event<String> event;

    /**
     * 跳转web
     */
    public static Event<String> jumpUrl(final String originalUrl) {
        return Logic.create(originalUrl)
                .action((url, callback) -> Logic.process(() -> getRedirectUrl(url), callback))
                .event();
    }

    /**
     * 跳转内部web
     */
    public static void startWeb(String url) {
        ARouter.getInstance().build("/web/WebViewActivity")
                .withString("webUrl", url)
                .withBoolean("rEnableJump", false)
                .withBoolean("rEnableMore", true)
                .navigation();
    }

    private static OkHttpClient mOkHttpClient;

    private static boolean findEnd(String url) {
        if (url.endsWith(".mp4")) return true;
        return false;
    }

    /**
     * Empty input gives "", and addresses ending in .mp4 or not on the short host come back
     * unchanged without a request.
     */
    private static String getRedirectUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";

        if (findEnd(url)) return url;
        if (!isShortUrl(url)) return url;

        try {
            // The client is built once, with 2-second connect, read and write timeouts, and then
            // reused.
            if (mOkHttpClient == null) {
                OkHttpClient.Builder builder = new OkHttpClient
                        .Builder()
                        .connectTimeout(2, TimeUnit.SECONDS)
                        .readTimeout(2, TimeUnit.SECONDS)
                        .writeTimeout(2, TimeUnit.SECONDS);
                mOkHttpClient = NBSOkHttp3Instrumentation.builderInit(builder);
            }
            Request request = new Request.Builder()
                    .addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8")
                    .addHeader("Accept-Encoding", "gzip, deflate, br")
                    .addHeader("Accept-Language", "zh-CN,zh;q=0.9")
                    .addHeader("Connection", "keep-alive")
                    .addHeader("User-Agent", "Mozilla/5.0 (Linux; Android 5.0; SM-G900P Build/LRX21T) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Mobile Safari/537.36")
                    .url(url).build();

            Response response = mOkHttpClient.newCall(request).execute();
            String location = response.header("Location");
            // A 301 or 302 recurses on the Location header, so a chain from short link to short
            // link to page resolves to the page; any other status returns the URL of the final
            // request.
            if (response.code() == 302 || response.code() == 301)
                return getRedirectUrl(location);
            else
                return response.request().url().toString();

        } catch (Exception e) {
            Log.e("DaleTest", e.toString());
            e.printStackTrace();
            // Any failure, including a timeout, falls back to the address as given.
            return url;
        }
    }

    public static boolean isShortUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;

        Uri uri = Uri.parse(url);
        String hostStr = "";
        // Opaque URIs such as mailto:x have no host and are never short links, and the host must
        // match SHORT_URL_HOST exactly.
        if (!uri.isOpaque())
            hostStr = uri.getHost();

        if (SHORT_URL_HOST.equals(hostStr)) {
            return true;
        } else {
            return false;
        }
    }
}
