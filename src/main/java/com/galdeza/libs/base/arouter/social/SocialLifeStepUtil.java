/*
 * Static wrappers that look up SocialLifeStepService through ARouter on every call and return its
 * group id or name, or an empty string as the fallback.
 */
package com.galdeza.libs.base.arouter.social;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

public class SocialLifeStepUtil {
    public static String getStepGroupId(Context context) {
        // A null context gives the same result as a missing provider.
        if(context == null)
            return "";
        SocialLifeStepService socialLifeStepService = (SocialLifeStepService) ARouter.getInstance().build(SocialLifeStepService.PATH).navigation(context);
        if(socialLifeStepService != null)
            return socialLifeStepService.getStepGroupId(context);
        return "";

    }

    public static String getStepGroupName(Context context) {
        if(context == null)
            return "";
        // The provider is looked up again here rather than cached, so each call costs one ARouter
        // navigation.
        SocialLifeStepService socialLifeStepService = (SocialLifeStepService) ARouter.getInstance().build(SocialLifeStepService.PATH).navigation(context);
        if(socialLifeStepService != null)
            return socialLifeStepService.getStepGroupName(context);
        return "";
    }
}
