/*
 * Looks up service implementations through ARouter by route path and casts each result to the
 * matching interface. Each getter builds a new route request on every call and keeps no reference,
 * so callers fetch the service whenever they need it. The paths are strings that must equal those
 * the implementing classes register. A result of another type fails with ClassCastException at the
 * cast.
 */
package com.galdeza.libs.base.util;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galdeza.libs.base.arouter.ar.GaldeZaArService;
import com.galdeza.libs.base.arouter.pay.GaldeZaPayService;
import com.galdeza.libs.base.arouter.share.GaldeZaShareService;
import com.galdeza.libs.base.arouter.umeng.UMProbe;
import com.galdeza.libs.base.arouter.user.GaldeZaUserService;
import com.galdeza.libs.base.arouter.user.MinePageInfoService;
import com.galdeza.libs.base.arouter.user.UserJumpService;

public class OpenServiceHelpUtil {
    public static GaldeZaArService getArService(Context context) {
        // navigation returns Object, hence the cast; a null from navigation reaches the caller as
        // is, because casting null always succeeds.
        GaldeZaArService arService = (GaldeZaArService) ARouter.getInstance().build("/openService/GaldeZaArService").navigation(context);
        return arService;
    }

    public static GaldeZaUserService getUserService(Context context) {
        GaldeZaUserService userService = (GaldeZaUserService) ARouter.getInstance().build("/openService/GaldeZaUserService").navigation(context);
        return userService;
    }

    public static GaldeZaPayService getPayService(Context context) {
        GaldeZaPayService payService = (GaldeZaPayService) ARouter.getInstance().build("/openService/GaldeZaPayService").navigation(context);
        return payService;
    }

    public static GaldeZaShareService getShareService(Context context) {
        GaldeZaShareService shareService = (GaldeZaShareService) ARouter.getInstance().build("/openService/GaldeZaShareService").navigation(context);
        return shareService;
    }

    /**
     * Unlike the other getters, this route lives under the /probe group instead of /openService.
     */
    public static UMProbe getUMService(Context context) {
        UMProbe shareService = (UMProbe) ARouter.getInstance().build("/probe/UMService").navigation(context);
        return shareService;
    }

    public static MinePageInfoService getMinePageInfoService(Context context) {
        MinePageInfoService minePageUtil = (MinePageInfoService) ARouter.getInstance().build("/openService/MinePageInfoService").navigation(context);
        return minePageUtil;
    }

    public static UserJumpService getUserJumpService(Context context) {
        UserJumpService userJumpService = (UserJumpService) ARouter.getInstance().build("/openService/UserJumpService").navigation(context);
        return userJumpService;
    }
}
