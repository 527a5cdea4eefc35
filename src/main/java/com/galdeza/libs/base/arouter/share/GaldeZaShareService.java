/*
 * ARouter provider contract for sharing either an image given by its file path or a link made of a
 * title, summary, URL and icon URL.
 */
package com.galdeza.libs.base.arouter.share;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface GaldeZaShareService extends IProvider {
    String PATH = "/openService/GaldeZaShareService";
    String NAME = "开放分享的服务接口";


    void shareImg(Context context,String bitmapPath);

    /**
     * The three booleans are passed through to the implementation, which decides how to use the
     * share targets they name.
     */
    void shareLink(Context context,String title,
                   String summary,
                   String url,
                   String iconUrl,
                   boolean isWxFriend,
                   boolean isWxZone,
                   boolean isQQ);

}
