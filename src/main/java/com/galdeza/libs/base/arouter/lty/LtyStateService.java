package com.galdeza.libs.base.arouter.lty;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @description: 判断领头雁鉴定状态接口
 */
public interface LtyStateService extends IProvider {

    /**
     * Path that LtyUtil uses to look up this service; the implementation must be registered under
     * it.
     */
    String PATH = "/lty/LtyStateService";

    String NAME = "领头雁服务接口";

    /**
     * 检查用户即是已鉴定
     * @param context 当前上下文
     * @param callback 请求结果回调
     */
    void checkStudentState(Context context, LtyStateCallback callback);

    /**
     * 赠送红花回调
     * 当返回错误码为1时，判断红花是否用完，注：不进行判断点赠
     * @param context 当前上下文
     * @param toSid 赠送对象的id
     * @param flowerNum 赠送数额
     * @param reason 赠送原因
     * @param callback 请求结果回调
     */
    void checkFlowNum(Context context, String toSid, String flowerNum, String reason, LtyFlowCallback callback);

    /**
     * 领头雁增加积分向服务端通知
     * @param context 当前页面
     * @param type 积分的类型，具体的类型码在模块内，内含枚举
     * @param toSid 被操作者ID
     * @param contentId 触发类型对应的ID
     * @param onLtyScoreResultListener 发送请求成功的回调
     */
    void addLtyScore(Context context, String type, String toSid, String contentId,
                     OnLtyScoreResultListener onLtyScoreResultListener);

}
