// Server stand-in: one request as the handlers see it (host, path, query and form parameters, body).
package com.galdeza.stubs.server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class Request {
    public final boolean tls;
    public final String method;
    public final String host;
    public final String path;
    public final String contentType;
    public final byte[] body;
    /** Query parameters, then form fields (a form field wins over a query parameter of the same name). */
    public final Map<String, String> query;
    public final Map<String, String> form;
    /** Request headers, names in lower case. */
    public final Map<String, String> headers;

    Request(boolean tls, String method, String host, String path, String rawQuery, Map<String, String> headers, byte[] body) {
        this.tls = tls;
        this.method = method.toUpperCase(Locale.ROOT);
        this.host = host;
        this.path = path;
        this.headers = headers;
        this.contentType = headers.getOrDefault("content-type", "");
        this.body = body;
        this.query = decode(rawQuery);
        this.form = this.contentType.startsWith("application/x-www-form-urlencoded")
                ? decode(new String(body, StandardCharsets.UTF_8)) : new LinkedHashMap<>();
    }

    /** The named parameter from the form or the query string, or null when it was not sent. */
    public String param(String name) {
        String value = form.get(name);
        return value != null ? value : query.get(name);
    }

    /** The named parameter, or null when it was not sent or is blank. */
    public String required(String name) {
        String value = param(name);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    static Map<String, String> decode(String encoded) {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return values;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(urlDecode(name), urlDecode(value));
        }
        return values;
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    @Override
    public String toString() {
        return method + " " + (tls ? "https://" : "http://") + host + path + " " + query + " " + form;
    }
}
