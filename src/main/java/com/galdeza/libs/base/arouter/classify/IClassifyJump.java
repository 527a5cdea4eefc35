package com.galdeza.libs.base.arouter.classify;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @description: 跳转分类
 */
public interface IClassifyJump extends IProvider {

    /**
     * 跳转分类
     * @param context 跳转页面
     * @param classifyId 分类ID
     * @param classifyName 分类名称
     */
    void classifyJumpToView(Context context, String classifyId, String classifyName);

    /**
     * 见证视频跳转
     * @param context 跳转页面
     * @param videoId 视频id
     */
    void witnessVideoJump(Context context, String videoId);
}
