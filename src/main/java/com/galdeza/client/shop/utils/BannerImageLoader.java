/*
 * Adapts the Banner library's image loader to ImageLeader: String paths load with setImageBig and
 * Integer values load as resource ids with setImageRaw, while any other type or a null ImageView
 * leaves the view unchanged.
 */
package com.galdeza.client.shop.utils;

import android.content.Context;
import android.widget.ImageView;

import com.galdeza.module.common.utils.ImageLeader;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof String && imageView != null) {
            ImageLeader.setImageBig((String) path, imageView);
        }else if (path instanceof Integer && imageView != null){
            ImageLeader.setImageRaw((int) path, imageView);
        }
    }
}
