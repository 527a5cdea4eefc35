/*
 * Reports a cancellation through one method that takes no arguments.
 */
package com.galdeza.libs.base.logic.callback;

/**
 * 取消回调
 */
public interface CancelCallback extends Callback {

    void onCancel();

}
