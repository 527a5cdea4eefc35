/*
 * Sends other modules to the bottom-navigation control page through ARouter, passing the tab
 * title, expand flag and jump type as string extras with a custom enter and exit animation.
 */
package com.galdeza.libs.base.arouter.control;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galdeza.libs.base.R;

/**
 * @description: 从外部模块跳转的管理controller
 */
public class ControlUtil {

    /**
     * 底导区域跳转
     * @param context
     * @param showTitle     底导tab展示的文字
     * @param expend     底导弹出的开关标记
     * @param type 跳转类型
     */
    public static void jumpBottomControl(Context context, String showTitle, String expend, String type) {
        // The expend argument is stored under the key "expand", so the receiving page must read
        // that spelling.
        ARouter.getInstance().build("/bottom/control")
                .withString("showTitle", showTitle)
                .withString("expand", expend)
                .withString("type", type)
                .withTransition(R.anim.collection_activity_in, R.anim.collection_activity_out)
                .navigation(context);
    }

}
