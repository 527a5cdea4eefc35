/*
 * Sets up the streaming SDK's environment by passing the given context to StreamingEnv.init.
 */
package com.galdeza.module.stream.util;

import android.content.Context;

import com.qiniu.pili.droid.streaming.StreamingEnv;

public class QNStreamingUtil {

    public static void init(Context context) {
        StreamingEnv.init(context);
    }
}
