/*
 * Wraps a single ImageView in a RelativeLayout and loads images into it through GlideUtil. Each
 * setter builds Glide RequestOptions, which set the crop or corner transform, the placeholder and
 * error drawables, and high priority. It then picks a source: a bundled drawable when the url is
 * empty or contains the server default-image path, otherwise the url itself. The corner radius
 * comes from the net_image_radius attribute at construction, can be replaced with setRadius, and
 * is read whenever options are built.
 */
package com.galdeza.strike.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.galdeza.libs.base.ui.R;
import com.galdeza.strike.util.GlideRoundedCornersTransform;
import com.galdeza.strike.util.GlideUtil;

/**
 * 提供一个本地图片，用来做默认显示
 */
public class NetImageView extends RelativeLayout{

    /**
     * Path segment marking a server-side default image; checkDefaultUrl matches it anywhere in the
     * url, not only as a prefix.
     */
    private static String baseUrl = "/mobile/images/mobilehead/default/";

    /**
     * Resource ids held in static fields; touxiang_round serves the rounded-corner setters and
     * wang serves default-path urls in the setImageUrl family.
     */
    private static int touxiang_round = R.drawable.touxiang_round;//用户头像设置默认图
    private static int wang = R.drawable.wang;//默认图


    /**
     * The only child the setters load into, found by id imageV after inflation.
     */
    private ImageView imageView;

    /**
     * Read each time rounded options are built, so a change affects only later loads.
     */
    private float radius = 0.0f;

    /**
     * Chains with null attrs, so the radius lookup gets no value and radius stays 0.
     */
    public NetImageView(Context context) {
        this(context, null);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NetImageView);
        // getDimensionPixelSize returns whole pixels as an int, widened into the float field.
        radius = a.getDimensionPixelSize(R.styleable.NetImageView_net_image_radius, 0);
        // attachToRoot true makes the layout's views children of this view, which is what lets
        // findViewById on this find imageV next.
        LayoutInflater.from(context).inflate(R.layout.video_view_net_image, this,true);
        imageView = (ImageView) findViewById(R.id.imageV);
    }


    /**
     * Null or empty gives false; otherwise true when baseUrl appears anywhere, e.g.
     * "a/mobile/images/mobilehead/default/b.png" gives true and "a/mobile/images/b.png" gives
     * false.
     */
    public static boolean checkDefaultUrl(String url){
        if(TextUtils.isEmpty(url)){
            return false;
        }
        return url.contains(baseUrl);
    }


    public void setAvatarImageUrl(String url) {

        // skipMemoryCache(false) leaves memory caching on; dontAnimate drops the transition from
        // placeholder to image.
        RequestOptions options = RequestOptions.centerCropTransform().dontAnimate().skipMemoryCache(false)
                .placeholder(R.drawable.touxiang_round).error(R.drawable.touxiang_round).priority(Priority.HIGH);

        //判断是否是默认头像：如果是就换成本地资源，不显示网络头像
        if (NetImageView.checkDefaultUrl(url)) {
            // Tested before the empty case, but checkDefaultUrl already returns false for empty
            // input, so the order does not change which branch runs.
            GlideUtil.into(imageView, R.drawable.touxiang_round, options);

        }else if(TextUtils.isEmpty(url)){
            //接口传过来null
            GlideUtil.into(imageView, R.drawable.touxiang_round, options);

        }else {
            GlideUtil.into(imageView, url, options);
        }

    }

    /**
     * Rounds all corners by the current radius with no fallback, so a radius of 0 is passed
     * through as 0; unlike setAvatarImageUrl it keeps animation.
     */
    public void setRECAvatarImageUrl(String url) {

        RequestOptions options = RequestOptions.bitmapTransform(new GlideRoundedCornersTransform(radius,
                GlideRoundedCornersTransform.CornerType.ALL)).placeholder(touxiang_round)
                .error(touxiang_round).priority(Priority.HIGH);

        //判断是否是默认头像：如果是就换成本地资源，不显示网络头像
        if (NetImageView.checkDefaultUrl(url)) {
            GlideUtil.into(imageView, touxiang_round, options);

        }else if(TextUtils.isEmpty(url)){
            //接口传过来null
            GlideUtil.into(imageView, touxiang_round, options);

        }else {
            GlideUtil.into(imageView, url, options);
        }

    }

    /**
     * Circle-cropped; default-path and empty urls both show touxiang_circle.
     */
    public void setRoundImageUrl(String url) {

        RequestOptions options = RequestOptions.circleCropTransform().dontAnimate().skipMemoryCache(false)
                .placeholder(R.drawable.touxiang_circle).error(R.drawable.touxiang_circle).priority(Priority.HIGH);

        //判断是否是默认头像：如果是就换成本地资源，不显示网络头像
        if (NetImageView.checkDefaultUrl(url)) {
            GlideUtil.into(imageView, R.drawable.touxiang_circle, options);

        }else if(TextUtils.isEmpty(url)){
            //接口传过来null
            GlideUtil.into(imageView, R.drawable.touxiang_circle, options);

        }else {
            GlideUtil.into(imageView, url, options);
        }

    }

    /**
     * Same flow as setRoundImageUrl with daren_touxiang as the local image.
     */
    public void setDarenRoundImageUrl(String url) {

        RequestOptions options = RequestOptions.circleCropTransform().dontAnimate().skipMemoryCache(false)
                .placeholder(R.drawable.daren_touxiang).error(R.drawable.daren_touxiang).priority(Priority.HIGH);

        //判断是否是默认头像：如果是就换成本地资源，不显示网络头像
        if (NetImageView.checkDefaultUrl(url)) {
            GlideUtil.into(imageView, R.drawable.daren_touxiang, options);

        }else if(TextUtils.isEmpty(url)){
            //接口传过来null
            GlideUtil.into(imageView, R.drawable.daren_touxiang, options);

        }else {
            GlideUtil.into(imageView, url, options);
        }

    }

    public void setImageUrl(String url) {
        RequestOptions options = RequestOptions.centerCropTransform().dontAnimate().skipMemoryCache(false)
                .placeholder(R.drawable.bg_image_loading).error(R.drawable.bg_image_loading).priority(Priority.HIGH);

        //判断是否是默认头像：如果是就换成本地资源，不显示网络头像
        if (NetImageView.checkDefaultUrl(url)) {
            // Default-path urls show wang, while the empty case below shows bg_image_loading, so
            // the two local cases differ.
            GlideUtil.into(imageView,wang,options);

        }
        else if(TextUtils.isEmpty(url)){
            //接口传过来null
            GlideUtil.into(imageView, R.drawable.bg_image_loading, options);

        }else {
            GlideUtil.into(imageView, url, options);
        }
    }

    public void setImageUrlWit(String url) {
        // Loading and failure show observer_zw, but default-path and empty urls still load wang
        // and bg_image_loading.
        RequestOptions options = RequestOptions.centerCropTransform().dontAnimate().skipMemoryCache(false)
                .placeholder(R.drawable.observer_zw).error(R.drawable.observer_zw).priority(Priority.HIGH);

        //判断是否是默认头像：如果是就换成本地资源，不显示网络头像
        if (NetImageView.checkDefaultUrl(url)) {
            GlideUtil.into(imageView, wang, options);
        }
        else if(TextUtils.isEmpty(url)){
            //接口传过来null
            GlideUtil.into(imageView, R.drawable.bg_image_loading, options);

        }else {
            GlideUtil.into(imageView, url, options);
        }
    }


    public void setH5ImageUrl(String url) {
        // A failed load shows ewm_qr_lcon, while loading shows bg_image_loading.
        RequestOptions options = RequestOptions.centerCropTransform().dontAnimate().skipMemoryCache(false)
                .placeholder(R.drawable.bg_image_loading).error(R.drawable.ewm_qr_lcon).priority(Priority.HIGH);

        //判断是否是默认头像：如果是就换成本地资源，不显示网络头像
        if (NetImageView.checkDefaultUrl(url)) {
            GlideUtil.into(imageView, wang, options);

        }
        else if(TextUtils.isEmpty(url)){
            //接口传过来null
            GlideUtil.into(imageView, R.drawable.bg_image_loading, options);

        }else {
            GlideUtil.into(imageView, url, options);
        }
    }


        /** 设置图片圆角 */
    public void setRoundedPicture(String url){

        // A radius of 0 becomes 10, e.g. no net_image_radius attribute gives 10, while a radius of
        // 24 stays 24.
        RequestOptions options = RequestOptions.bitmapTransform(
                new GlideRoundedCornersTransform(radius == 0 ? 10 : radius,
                        GlideRoundedCornersTransform.CornerType.ALL)).placeholder(touxiang_round).error(touxiang_round).priority(Priority.HIGH);

        //判断是否是默认头像：如果是就换成本地资源，不显示网络头像
        if (NetImageView.checkDefaultUrl(url)) {
            GlideUtil.into(imageView,touxiang_round,options);

        }else if(TextUtils.isEmpty(url)){
            //接口传过来null
            GlideUtil.into(imageView,touxiang_round,options);

        }else {
            GlideUtil.into(imageView,url,options);
        }


    }


    /** 设置图片圆角 */
    public void setRoundedIcon(String url) {

        // Uses the same radius rule as setRoundedPicture: 0 becomes 10.
        RequestOptions options = RequestOptions.bitmapTransform(
                new GlideRoundedCornersTransform(radius == 0 ? 10 : radius,
                        GlideRoundedCornersTransform.CornerType.ALL)).placeholder(R.drawable.common_item_round_bg).error(R.drawable.common_item_round_bg).priority(Priority.HIGH);

            // No default-path or empty check here, so every url goes to GlideUtil.into and
            // common_item_round_bg appears only through the placeholder and error options.
            GlideUtil.into(imageView, url, options);


    }


    public void setImageRes(int resId){
        // Sets the background, which an ImageView draws behind any image Glide loads later.
        imageView.setBackgroundResource(resId);
    }
    /**
     * Only stores the value and reloads nothing, so call it before the setter that should use it.
     */
    public void setRadius(int radius) {
        this.radius = radius;

    }



    public void setTopRoundFiletImageUrl(String url) {

        // Rounds only the TOP corner type and applies no fallback when the radius is 0.
        RequestOptions options = RequestOptions.bitmapTransform(
                new GlideRoundedCornersTransform(radius,
                        GlideRoundedCornersTransform.CornerType.TOP)).placeholder(touxiang_round).error(touxiang_round).priority(Priority.HIGH);

        // Default-path and empty urls both load touxiang_round instead of fetching.
        if (NetImageView.checkDefaultUrl(url)) {
            GlideUtil.into(imageView, touxiang_round, options);

        }else if(TextUtils.isEmpty(url)){
            //接口传过来null
            GlideUtil.into(imageView, touxiang_round, options);

        }else {
            GlideUtil.into(imageView, url, options);
        }

    }


}
