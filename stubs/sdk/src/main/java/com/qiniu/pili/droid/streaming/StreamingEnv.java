// Stand-in for PLDroidMediaStreaming's StreamingEnv (com.qiniu.pili.droid.streaming, not served): plain stand-in, keeps the application context; loads no native code.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
