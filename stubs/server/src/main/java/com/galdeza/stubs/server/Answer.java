// Server stand-in: an HTTP answer, and the reply wrappers the app's code reads (BaseResp, CMSBaseResp, OneBaseInfo).
package com.galdeza.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Answer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final int status;
    public final String contentType;
    public final byte[] body;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public Answer(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Answer json(int status, Object value) {
        return new Answer(status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    /** The main backend's BaseResp: code 200 is success; data is never null. */
    public static Answer base(Object data) {
        return base(200, "success", data);
    }

    public static Answer base(int code, String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        // BaseResp's converter fails on a null data, so there is always one
        reply.put("data", data == null ? new LinkedHashMap<>() : data);
        return json(200, reply);
    }

    public static Answer baseError(int code, String message) {
        return base(code, message, null);
    }

    /** The CMS host's CMSBaseResp: errorCode 0 is success. */
    public static Answer cms(int errorCode, String errorMessage, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errorCode", errorCode);
        reply.put("errorMessage", errorMessage);
        reply.put("data", data);
        return json(200, reply);
    }

    /** The account hosts' OneBaseInfo / NoDataOneBaseInfo: errorCode "0" is success. */
    public static Answer account(Object data) {
        return account("0", "success", data);
    }

    public static Answer account(String errorCode, String errorMessage, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errorCode", errorCode);
        reply.put("errorMessage", errorMessage);
        if (data != null) reply.put("data", data);
        return json(200, reply);
    }

    public static Answer failed(RuntimeException e) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 500);
        reply.put("message", "stand-in failure: " + e);
        return json(500, reply);
    }

    public static Answer notFound(Request request) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 404);
        reply.put("message", "the stand-in has no handler for " + request.method + " " + request.host + request.path);
        return json(404, reply);
    }
}
