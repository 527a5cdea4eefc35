/*
 * Delivers a typed result on success through its single method.
 */
package com.galdeza.libs.base.logic.callback;

/**
 * 成功回调
 */
public interface SuccessCallback<T> extends Callback {

    void onSuccess(T t);


}
