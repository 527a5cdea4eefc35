/*
 * ARouter provider contract, found under PATH, that opens a service page for an activity from a
 * web URL and a display name.
 */
package com.galdeza.libs.base.arouter.servicenum;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AppJumpUtilService extends IProvider {
    String PATH = "/openService/AppJumpUtilService";
    String NAME = "开放服务号的服务接口";

    void jumpService(Activity activity, String serviceNUmWebUrl, String name);
}
