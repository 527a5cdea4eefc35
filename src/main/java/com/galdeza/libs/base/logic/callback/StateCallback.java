/*
 * Reports a state as an int code through its single method.
 */
package com.galdeza.libs.base.logic.callback;

/**
 * 状态回调
 */
public interface StateCallback extends Callback {

    void onState(int state);

}
