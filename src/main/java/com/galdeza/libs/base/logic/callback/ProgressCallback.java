/*
 * Reports progress as one double value through its single method.
 */
package com.galdeza.libs.base.logic.callback;

/**
 * 进度回调
 */
public interface ProgressCallback extends Callback {

    void onProgress(double progress);

}
