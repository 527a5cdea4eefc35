/*
 * Declares an ARouter provider contract that opens the AR page from a given Context; callers look
 * it up by PATH.
 */
package com.galdeza.libs.base.arouter.ar;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @description: AR的路由服务提供者
 */
public interface GaldeZaArService extends IProvider {

    String PATH = "/openService/GaldeZaArService";

    String NAME = "开放AR识别的服务接口";

    /**
     * 跳转到AR页面
     * @param context
     */
    void jumpToArPage(Context context);
}
