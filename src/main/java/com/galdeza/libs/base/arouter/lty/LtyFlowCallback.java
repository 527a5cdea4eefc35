package com.galdeza.libs.base.arouter.lty;

/**
 * @description: 领头雁赠送红花回调
 */
public interface LtyFlowCallback {

    /**
     * Result codes passed to onCallBack: 0 is success and 1 is failure.
     */
    int YES = 0;
    int NOT = 1;

    /**
     * 赠送红花回调
     * 当返回错误码为1时，判断红花是否用完，注：不进行判断点赠
     * @param result 返回结果
     * @param msg 返回对错信息
     */
    void onCallBack(int result, String msg);
}
