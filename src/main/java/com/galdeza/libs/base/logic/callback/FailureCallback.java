/*
 * Reports a failure as an integer code plus a message string.
 */
package com.galdeza.libs.base.logic.callback;

/**
 * 失败回调
 */
public interface FailureCallback extends Callback {

    void onFailure(int code, String message);

}
