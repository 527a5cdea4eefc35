/*
 * Reports a code, a message and a typed payload in a single call.
 */
package com.galdeza.libs.base.logic.callback;

/**
 * 数据回调
 */
public interface DataCallback<T> extends Callback {

    void callback(int code, String message, T data);
}
