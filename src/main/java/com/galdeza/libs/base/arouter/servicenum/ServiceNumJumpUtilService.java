/*
 * ARouter provider contract for opening a service from an activity, in three overloads: one takes
 * a ServiceNumBean, and the others take the target URL and related strings directly.
 */
package com.galdeza.libs.base.arouter.servicenum;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ServiceNumJumpUtilService extends IProvider {
    /**
     * Unlike most providers here, this route sits under the servicenum group prefix rather than
     * openService.
     */
    String PATH = "/servicenum/ServiceNumJumpUtilService";
    String NAME = "领头雁服务接口";

    void jumpToService(Activity activity, ServiceNumBean serviceNumBean);

    void jumpToService(Activity activity, String jumpWeb, String tclsId, String style, String sourceId);

    void jumpToService(Activity activity, String webUrl, String tclsId, String pan, String logo, String path, boolean flag, String s_url);
}
