// Stand-in for the Tingyun APM agent (not served): OkHttp hook; builds the client from the caller's builder as it stands.
package com.networkbench.agent.impl.instrumentation;

import okhttp3.OkHttpClient;

public class NBSOkHttp3Instrumentation {
    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        return builder.build();
    }
}
