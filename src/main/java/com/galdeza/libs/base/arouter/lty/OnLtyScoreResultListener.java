package com.galdeza.libs.base.arouter.lty;

/**
 * @description: 领头雁加减分接口请求成功回调
 */
public interface OnLtyScoreResultListener {

    /**
     * Called when the score request succeeds.
     */
    void onSucess();

    /**
     * 加载失败
     * @param code 错误码
     * @param msg 请求失败信息
     */
    void onFail(int code, String msg);
}
