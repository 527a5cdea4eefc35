/*
 * Process-wide singleton Observable that broadcasts input events as StreamInputData, each tagged
 * with a page. The numeric type is 1 for a sent message, 2 for a saved draft, 3 for an emoji click
 * and 4 for a keyboard click.
 */
package com.galdeza.module.stream.ui.input;

import java.util.Observable;

public class StreamInputObservable extends Observable {
    /**
     * Lazy creation uses volatile plus double-checked locking so only one instance is created
     * across threads.
     */
    private static volatile StreamInputObservable instance;

    public static StreamInputObservable getInstance() {
        if (instance == null) {
            synchronized (StreamInputObservable.class) {
                if (instance == null) {
                    instance = new StreamInputObservable();
                }
            }
        }
        return instance;
    }

    /**
     * 聊天信息
     *
     * @param message
     */
    public void sendMessage(String message, String currentPage) {
        // Sends with empty recipient id and name.
        sendMessage("", "", message, currentPage);
    }

    public void sendMessage(String toSid, String toName, String message, String currentPage) {
        StreamInputData data = new StreamInputData(1, toSid, toName, message, currentPage);
        // java.util.Observable ignores notifyObservers unless setChanged was called first.
        setChanged();
        notifyObservers(data);
    }

    /**
     * 保存评论
     *
     * @param inputMessage
     */
    public void saveCommentMessage(String inputMessage, String currentPage) {
        // Uses the three-argument constructor, which carries only the text and the page.
        StreamInputData data = new StreamInputData(2, inputMessage, currentPage);
        setChanged();
        notifyObservers(data);
    }

    /**
     * 表情
     */
    public void onClickEmoji(String page) {
        StreamInputData data = new StreamInputData(3, "", "", "", page);
        setChanged();
        notifyObservers(data);
    }

    /**
     * 键盘
     */
    public void onClickInput(String page) {
        StreamInputData data = new StreamInputData(4, "", "", "", page);
        setChanged();
        notifyObservers(data);
    }
}
