// Stand-in for TUIKit's chat InputLayout (TUIKit for IMSDK 4.x was never published): a text field and a send button; empty text is not sent.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

public class InputLayout extends LinearLayout {

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    private final EditText mTextInput;
    private final Button mSendButton;
    private MessageHandler mMessageHandler;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mTextInput = new EditText(context);
        mTextInput.setHint("输入消息");
        addView(mTextInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mSendButton = new Button(context);
        mSendButton.setText("发送");
        addView(mSendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mSendButton.setOnClickListener(v -> {
            String text = mTextInput.getText().toString();
            if (TextUtils.isEmpty(text.trim()) || mMessageHandler == null) {
                return;
            }
            mMessageHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
            mTextInput.setText("");
        });
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    public EditText getInputText() {
        return mTextInput;
    }

    public Button getSendButton() {
        return mSendButton;
    }
}
