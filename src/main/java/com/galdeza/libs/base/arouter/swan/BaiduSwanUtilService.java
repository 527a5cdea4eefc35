/*
 * ARouter provider contract, found under PATH, that launches a mini program from an activity using
 * an action and an alias string.
 */
package com.galdeza.libs.base.arouter.swan;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface BaiduSwanUtilService extends IProvider {
    String PATH = "/openService/BaiduSwanUtilService";
    String NAME = "拉起百度小程序接口";
    void pullUpSwanService(Activity activity, String action ,String alias);
}
