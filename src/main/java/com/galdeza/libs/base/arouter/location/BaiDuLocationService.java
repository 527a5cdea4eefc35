/*
 * ARouter provider contract for requesting location data from a Context, looked up by PATH.
 */
package com.galdeza.libs.base.arouter.location;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface BaiDuLocationService extends IProvider {

    String PATH = "/baiduLocation/BaiDuLocationService";

    String NAME = "百度定位获取定位数据";

    void getLocation(Context context);
}
