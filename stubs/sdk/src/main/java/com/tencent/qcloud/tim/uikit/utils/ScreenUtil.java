// Stand-in for TUIKit's ScreenUtil (TUIKit for IMSDK 4.x was never published).
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
