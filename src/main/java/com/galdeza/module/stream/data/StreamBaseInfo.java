package com.galdeza.module.stream.data;

import com.galdeza.libs.data.network.Subscriber;

/**
 * The reply envelope of the live hosts: code "0" is success, msg the server's message, data the
 * payload.
 */
public class StreamBaseInfo<T> implements Subscriber.Envelope {
    private String code;
    private String msg;
    private T data;

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public boolean isSuccess() {
        // Only the exact code "0" is success. A null or missing code counts as failure.
        return "0".equals(code);
    }

    public T getData() {
        return data;
    }
}
