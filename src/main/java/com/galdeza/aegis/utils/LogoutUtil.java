package com.galdeza.aegis.utils;

import android.app.Activity;

import com.galdeza.module.common.router.AppRouterUtils;
import com.galdeza.module.common.utils.UserUtils;
import com.galdeza.module.im.utils.ImManagerUtils;

/**
 * 注销登录工具类
 */
public class LogoutUtil {
    /**
     * 注销应用
     */
    public static void logoutApp(Activity mActivity) {
        //清除用户信息
        UserUtils.logout();
        //退出im
        ImManagerUtils.logout(null);
        //跳转到主页面
        AppRouterUtils.jumpToMainActivity();
        //结束当前页面
        mActivity.finish();
    }
}
