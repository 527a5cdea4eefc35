// Stand-in for the Tingyun APM agent (not served): WebView JS monitor hook; does nothing.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;

public class NBSWebChromeClient {
    public static void initJSMonitor(WebView view, int newProgress) {
    }
}
