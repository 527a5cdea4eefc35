/*
 * ARouter provider contract, found under PATH, that takes an activity and one string argument to
 * open a native page.
 */
package com.galdeza.libs.base.arouter.shop;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface H5NataiveJumpService extends IProvider {
    String PATH = "/openService/H5NataiveJumpService";
    String NAME = "跳转原生页面完成任务";
     void nataiveJumpService(Activity activity, String arg);
}
