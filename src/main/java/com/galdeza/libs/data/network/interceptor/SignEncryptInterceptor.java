/*
 * Signs each outgoing request by adding a timestamp in seconds, collecting every query parameter
 * sorted by name, joining them as name=value pairs and adding their MD5 hex as sign. The request
 * then goes on with the new URL.
 */
package com.galdeza.libs.data.network.interceptor;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs each request: adds the query parameters timestamp and sign, sign being the MD5 (hex) of
 * all query parameters sorted by name as k=v joined by '&'.
 */
public class SignEncryptInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The timestamp is set before the parameters are collected, so it is part of the signed
        // text. setQueryParameter replaces any timestamp that is already there.
        HttpUrl url = request.url().newBuilder()
                .setQueryParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                .build();
        TreeMap<String, String> params = new TreeMap<>();
        // A repeated name is read through queryParameter, which returns only its first value. A
        // name without a value is appended as name=null.
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        // With a=1, b=2 and timestamp=100 the signed text is "a=1&b=2&timestamp=100".
        StringBuilder plain = new StringBuilder();
        for (String name : params.keySet()) {
            if (plain.length() > 0) {
                plain.append('&');
            }
            plain.append(name).append('=').append(params.get(name));
        }
        url = url.newBuilder().setQueryParameter("sign", md5(plain.toString())).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // %032x pads the hex with leading zeros, which BigInteger drops, so the sign always
            // has 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
