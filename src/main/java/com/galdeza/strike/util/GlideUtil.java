/*
 * Builds Glide image requests for an ImageView, either in one call or as a chain. Each static into
 * or init creates a new GlideUtil and binds it, through a private with, to a View, Context or
 * Fragment. load then stores a request that apply, error and circleCrop each replace in turn, and
 * into(ImageView) starts it. A load must come before any of those calls, because they all work on
 * the stored request.
 */
package com.galdeza.strike.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.galdeza.strike.application.GlideApp;
import com.galdeza.strike.application.GlideRequest;
import com.galdeza.strike.application.GlideRequests;

/**
 * 支持链式调用，使用示例
 GlideUtil.init(holder.imageview,url).error(R.drawable.icon).into(holder.imageview)
 GlideUtil.init(holder.imageview,url,RequestOptions().error(R.drawable.icon)).into(holder.imageview)
 */
public class GlideUtil {

    /**
     * Request manager set by with and used only by load.
     */
    private GlideRequests requests;
    /**
     * Current request: null until a load call, after which apply, error and circleCrop each store
     * the request they get back.
     */
    private GlideRequest<Drawable> request;

    // into
    public static ViewTarget<ImageView, Drawable> into(ImageView view, String url) {
        // One-shot form: binds to the view itself, then loads and starts in a single call,
        // returning Glide's target.
        return with(view).load(url).into(view);
    }

    public static ViewTarget<ImageView, Drawable> into(ImageView view, int res) {
        return with(view).load(res).into(view);
    }
    public static ViewTarget<ImageView, Drawable> into(ImageView view, Bitmap bitmap) {
        return with(view).load(bitmap).into(view);
    }

    public static ViewTarget<ImageView, Drawable> into(ImageView view, Object model,RequestOptions requestOptions) {
        // The model is passed as Object, so any type that Glide's load accepts works; the options
        // are applied after load.
        return with(view).load(model).apply(requestOptions).into(view);
    }
    public static ViewTarget<ImageView, Drawable> into(ImageView view, Bitmap bitmap,
                                                       RequestOptions requestOptions) {
        return with(view).load(bitmap).apply(requestOptions).into(view);
    }

    public static ViewTarget<ImageView, Drawable> into(ImageView view, @DrawableRes int res,
                                                       RequestOptions requestOptions) {
        return with(view).load(res).apply(requestOptions).into(view);
    }

    public static ViewTarget<ImageView, Drawable> into(ImageView view, String url,
                                                       RequestOptions requestOptions){
        return with(view).load(url).apply(requestOptions).into(view);
    }

    // init
    public static GlideUtil init(ImageView view, String url) {
        // Returns the builder without starting it; the caller must finish with into(ImageView).
        return with(view).load(url);
    }

    public static GlideUtil init(ImageView view, String url, RequestOptions requestOptions) {
        return with(view).load(url).apply(requestOptions);
    }

    public static GlideUtil init(Context context, String url) {
        return with(context).load(url);
    }

    public static GlideUtil init(Context context, String url, RequestOptions requestOptions) {
        return with(context).load(url).apply(requestOptions);
    }

    public static GlideUtil init(Fragment fragment, String url) {
        return with(fragment).load(url);
    }
    /**
     * Builds the same Drawable request as init(Context, String); nothing here asks Glide to decode
     * the image as a GIF.
     */
    public static GlideUtil initGif(Context context, String url) {
        return with(context).load(url);
    }
    public static GlideUtil init(Fragment fragment, String url, RequestOptions requestOptions) {
        return with(fragment).load(url).apply(requestOptions);
    }

    private static GlideUtil with(@NonNull View view) {
        GlideUtil glideUtil = new GlideUtil();
        // GlideApp.with ties the request to the lifecycle it finds from the view it is given.
        glideUtil.requests = GlideApp.with(view);
        return glideUtil;
    }
    private static GlideUtil with(@NonNull Context context) {
        GlideUtil glideUtil = new GlideUtil();
        glideUtil.requests = GlideApp.with(context);
        return glideUtil;
    }
    private static GlideUtil with(@NonNull Fragment fragment) {
        GlideUtil glideUtil = new GlideUtil();
        glideUtil.requests = GlideApp.with(fragment);
        return glideUtil;
    }

    public GlideUtil load(String url) {
        // Each load replaces any earlier request, dropping the options applied to it.
        request = requests.load(url);
        return this;
    }

    public GlideUtil load(@DrawableRes int res) {
        request = requests.load(res);
        return this;
    }

    public GlideUtil load(Bitmap bmp) {
        request =  requests.load(bmp);
        return this;
    }

    public GlideUtil load(Object model) {
        request =  requests.load(model);
        return this;
    }

    public GlideUtil apply(RequestOptions requestOptions) {
        // The returned request is stored back so later chained calls build on these options.
        request = request.apply(requestOptions);
        return this;
    }

    public GlideUtil error(@DrawableRes int res) {
        request = request.error(res);
        return this;
    }

    public GlideUtil error(Drawable drawable) {
        request = request.error(drawable);
        return this;
    }

    public GlideUtil circleCrop() {
        request = request.circleCrop();
        return this;
    }




    /**
     * Starts the stored request. Any exception, including a NullPointerException when load was
     * never called, is logged under the tag GlideUtil and null is returned, so callers must handle
     * a null target.
     */
    public ViewTarget<ImageView, Drawable> into(ImageView view) {
        try {
            return request.into(view);
        }catch (Exception e){
            Log.e("GlideUtil", "Error ", e);
            return null;
        }
    }
}
