/*
 * Passes current-user lookups through to UserUtils. Only getUid forwards the context; the nickname
 * and face URL getters ignore it.
 */
package com.galdeza.module.stream.util;

import android.content.Context;

import com.galdeza.module.common.utils.UserUtils;

public class StreamUserUtil {
    public static String getUid(Context context) {
        return UserUtils.getUid(context);
    }

    public static String getNickName(Context context) {
        return UserUtils.getnickName();
    }

    public static String getFaceUrl(Context context) {
        return UserUtils.getfaceUrl();
    }

}
