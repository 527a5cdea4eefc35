package com.galdeza.libs.base.arouter.input;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Comment-input actions dispatched across modules; action identifies the video being commented on.
 */
public interface ICommentInputLayoutService extends IProvider {

    /**
     * 发送评论信息
     * @param msg 评论
     * @param action 评论的视频ID
     */
    void sendContent(String msg, String action);

    /**
     * 隐藏输入框
     * @param msg 评论
     * @param action 评论的视频ID
     */
    void hideInput(String msg, String action);

    /**
     * 点击表情
     * @param action 评论的视频ID
     */
    void onClickEmoji(String action);

    /**
     * 点击到输入弹层
     * @param action 评论的视频ID
     */
    void onClickInput(String action);

    /**
     * 发送评论信息
     * @param userId 被回复者的ID
     * @param name 被回复者的姓名
     * @param msg 评论
     * @param action 评论的视频ID
     */
    void sendContent(String userId, String name, String msg, String action);
}
