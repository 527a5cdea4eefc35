package com.galdeza.libs.base.arouter.input;

import java.util.Observable;

/**
 * Process-wide event bus for comment input. The instance is created eagerly, so getInstance never
 * returns null.
 */
public class InputEventObservable extends Observable {
    private static InputEventObservable instance = new InputEventObservable();
    public static InputEventObservable getInstance(){
        return instance;
    }

    /**
     * 被评论者ID为空，也不是回复别人的评论
     * @param msg 评论的内容
     * @param action 操作标记
     */
    public void sendMessage(String msg, String action) {
        // Empty strings, not null, mark a comment that is not a reply.
        sendMessage("", "", msg, action);
    }

    /**
     * 被评论者ID有内容，且回复别人的评论
     * @param userId 被回复者的ID
     * @param name 被回复者的姓名
     * @param msg 评论的内容
     * @param action 操作标记
     */
    public void sendMessage(String userId, String name, String msg, String action) {
        // Type 1 means send. setChanged must come first, or notifyObservers does nothing.
        InputEventData data = new InputEventData(1, userId, name, msg, action);
        setChanged();
        notifyObservers(data);
    }

    /**
     * 保存评论消息,例如中途关闭页面，内容需要保存
     * @param msg 评论的内容
     * @param action 评论的视频ID
     */
    public void saveCommentMessage(String msg, String action) {
        // Type 2 means save a draft. This constructor takes no user id or name.
        InputEventData data = new InputEventData(2, msg, action);
        setChanged();
        notifyObservers(data);
    }

    /**
     * 点击表情事件
     * @param action 评论的视频ID
     */
    public void onClickEmoji(String action) {
        // Type 3 means an emoji click; only action is filled in.
        InputEventData data = new InputEventData(3, "", "", "", action);
        setChanged();
        notifyObservers(data);
    }

    /**
     * 点击输入框事件，输入 光标回到上次的位置
     * @param action 评论的视频ID
     */
    public void onClickInput(String action) {
        // Type 4 means an input click; only action is filled in.
        InputEventData data = new InputEventData(4, "", "", "", action);
        setChanged();
        notifyObservers(data);
    }
}
