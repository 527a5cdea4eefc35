/*
 * ARouter provider contract, found under PATH, whose one method takes an activity and a step group
 * id and returns a string.
 */
package com.galdeza.libs.base.arouter.servicenum;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface HeltpStepService extends IProvider {
    String PATH = "/openService/HeltpStepService";
    String NAME = "健康步数信息";

    String jumpService(Activity activity, String stepGroupId);
}
