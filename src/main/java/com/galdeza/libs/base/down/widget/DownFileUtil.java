/*
 * Finds where a URL finally leads by sending HEAD requests and following Location headers by hand.
 */
package com.galdeza.libs.base.down.widget;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownFileUtil {
    /**
     * Follows the redirects of a URL and returns where they end; on a network error the URL
     * itself.
     */
    public static String resolveRedirect(String url) {
        String current = url;
        try {
            for (int i = 0; i < 5; i++) {
                HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(new URL(current).openConnection());
                // Automatic redirects are off, so each 3xx status and its Location header can be
                // read.
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(3000);
                conn.setRequestMethod("HEAD");
                int code = conn.getResponseCode();
                String location = conn.getHeaderField("Location");
                conn.disconnect();
                // Stops on any non-3xx status or on a 3xx without a Location. At most five hops
                // are taken, and the fifth target is returned even if it redirects again.
                if (code < 300 || code >= 400 || location == null) {
                    break;
                }
                // A relative Location is resolved against the current URL: /b from host/a becomes
                // host/b.
                current = new URL(new URL(current), location).toString();
            }
        } catch (IOException e) {
            // After an error, current holds the last URL reached, which is not always the input.
            e.printStackTrace();
        }
        return current;
    }
}
