// Server stand-in: checks the signature the account and business hosts' clients add (the app's SignUtils).
package com.galdeza.stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

final class Sign {
    private Sign() {
    }

    /**
     * SHA-1 (uppercase hex) of "k1=v1&k2=v2&...&key=APPKEY" over the parameters other than sign,
     * sorted by name, leaving out empty values; the app key is the one registered for appId.
     */
    static boolean valid(Store store, Map<String, String> params) {
        String sign = params.get("sign");
        Map<String, Object> app = store.find("apps", "appId", params.get("appId"));
        if (sign == null || app == null) return false;
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign") && e.getValue() != null && !e.getValue().isEmpty()) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        text.append("key=").append(Store.str(app, "appKey"));
        return sign.equals(sha1(text.toString()));
    }

    static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02X", b & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
