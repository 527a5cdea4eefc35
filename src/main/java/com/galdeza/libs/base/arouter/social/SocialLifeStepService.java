/*
 * ARouter provider contract, found under PATH, that returns the step group's id and name for a
 * context; SocialLifeStepUtil wraps both lookups.
 */
package com.galdeza.libs.base.arouter.social;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SocialLifeStepService extends IProvider {
    String PATH = "/socialService/SocialLifeStepService";
    String NAME = "生活圈获取亲情群运动信息接口";
     String getStepGroupId(Context context);


    String getStepGroupName(Context context);
}
