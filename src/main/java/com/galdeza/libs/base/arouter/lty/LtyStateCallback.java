package com.galdeza.libs.base.arouter.lty;

/**
 * @description: 检测领头雁鉴定状态结果回调
 */
public interface LtyStateCallback {

    /**
     * State values: 0 verified, 1 not verified, 2 request failed.
     */
    int YES = 0;
    int NOT = 1;
    int FAIL = 2;

    /**
     * 鉴定状态回调
     * @param state 状态 0 已鉴定 , 1 鉴定未通过 , 2 鉴定失败
     */
    void onState(int state);
}
