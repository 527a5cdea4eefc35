// Stand-in for TUIKit's ChatLayout (TUIKit for IMSDK 4.x was never published): a message list above an input bar, built in code, over one IM conversation.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatLayout extends LinearLayout {

    /** How many of the latest messages a chat shows when it opens. */
    private static final int PAGE = 20;

    private final MessageLayout mMessageLayout;
    private final InputLayout mInputLayout;
    private ChatInfo mChatInfo;
    private TIMConversation mConversation;

    private final TIMMessageListener mMessageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            boolean mine = false;
            for (TIMMessage msg : msgs) {
                if (msg.getConversation() == mConversation && msg.getElementCount() > 0) {
                    mMessageLayout.addMessage(MessageInfoUtil.fromTIMMessage(msg));
                    mine = true;
                }
            }
            if (mine) {
                mConversation.setReadMessage(null, null);
            }
            return false;
        }
    };

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mMessageLayout = new MessageLayout(context);
        addView(mMessageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mInputLayout = new InputLayout(context);
        addView(mInputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mInputLayout.setMessageHandler(msg -> sendMessage(msg, false));
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    public ChatInfo getChatInfo() {
        return mChatInfo;
    }

    /** Opens the chat: shows its latest messages, marks them read and follows new ones. */
    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        mConversation = TIMManager.getInstance().getConversation(chatInfo.getType(), chatInfo.getId());
        mConversation.getMessage(PAGE, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> newestFirst) {
                List<TIMMessage> messages = new ArrayList<>(newestFirst);
                Collections.reverse(messages);
                List<MessageInfo> infos = new ArrayList<>();
                for (TIMMessage message : messages) {
                    if (message.getElementCount() > 0) infos.add(MessageInfoUtil.fromTIMMessage(message));
                }
                mMessageLayout.setMessages(infos);
            }
        });
        mConversation.setReadMessage(null, null);
        TIMManager.getInstance().addMessageListener(mMessageListener);
    }

    /** Sends a message of this chat; it shows once the IM server took it, a failure shows a toast. */
    public void sendMessage(final MessageInfo msg, boolean retry) {
        // The retry flag is ignored, and the message joins the list only after the server accepts
        // it. TUIKit instead shows an outgoing message at once as sending, marks it failed on
        // error, and uses retry so that a resent message is not added twice.
        if (mConversation == null) {
            return;
        }
        mConversation.sendMessage(msg.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("发送失败: " + desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                mMessageLayout.addMessage(msg);
            }
        });
    }

    /** Leaves the chat: new messages no longer reach this layout. */
    public void exitChat() {
        TIMManager.getInstance().removeMessageListener(mMessageListener);
    }
}
