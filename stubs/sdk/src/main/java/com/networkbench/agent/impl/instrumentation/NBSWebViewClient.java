// Stand-in for the Tingyun APM agent (not served): the agent's WebViewClient base; behaves as a plain WebViewClient.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
    public NBSWebViewClient() {
    }
}
