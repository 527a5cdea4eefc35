// Stand-in for TUIKit's MessageLayout (TUIKit for IMSDK 4.x was never published): a message list that keeps its bubble and custom-draw listener.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;

public class MessageLayout extends RecyclerView {

    private Drawable mRightBubble;
    private IOnCustomMessageDrawListener mOnCustomMessageDrawListener;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setRightBubble(Drawable rightBubble) {
        mRightBubble = rightBubble;
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        mOnCustomMessageDrawListener = listener;
    }
}
