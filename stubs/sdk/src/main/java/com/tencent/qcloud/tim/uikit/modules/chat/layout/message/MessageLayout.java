// Stand-in for TUIKit's MessageLayout (TUIKit for IMSDK 4.x was never published): the chat's message list; text in bubbles, custom messages drawn by the app's listener.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageLayout extends RecyclerView {

    private Drawable mRightBubble;
    private IOnCustomMessageDrawListener mOnCustomMessageDrawListener;
    private final List<MessageInfo> mMessages = new ArrayList<>();

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new MessageAdapter());
    }

    public void setRightBubble(Drawable rightBubble) {
        mRightBubble = rightBubble;
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        mOnCustomMessageDrawListener = listener;
    }

    /** The messages shown, oldest first. */
    public List<MessageInfo> getMessages() {
        return mMessages;
    }

    public void setMessages(List<MessageInfo> messages) {
        mMessages.clear();
        mMessages.addAll(messages);
        getAdapter().notifyDataSetChanged();
        scrollToEnd();
    }

    public void addMessage(MessageInfo message) {
        mMessages.add(message);
        getAdapter().notifyItemInserted(mMessages.size() - 1);
        scrollToEnd();
    }

    private void scrollToEnd() {
        if (!mMessages.isEmpty()) {
            scrollToPosition(mMessages.size() - 1);
        }
    }

    /** One row: a content frame, at the right for own messages. */
    private static class RowHolder extends ViewHolder implements ICustomMessageViewGroup {
        final FrameLayout content;

        RowHolder(LinearLayout row, FrameLayout content) {
            super(row);
            this.content = content;
        }

        @Override
        public void addMessageContentView(View view) {
            content.addView(view);
        }
    }

    private class MessageAdapter extends Adapter<RowHolder> {
        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            FrameLayout content = new FrameLayout(parent.getContext());
            row.addView(content, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            return new RowHolder(row, content);
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            MessageInfo info = mMessages.get(position);
            ((LinearLayout) holder.itemView).setGravity(info.isSelf() ? Gravity.END : Gravity.START);
            holder.content.removeAllViews();
            holder.content.setBackground(info.isSelf() ? mRightBubble : null);
            if (info.getElement() instanceof TIMTextElem) {
                TextView text = new TextView(holder.itemView.getContext());
                text.setText(((TIMTextElem) info.getElement()).getText());
                text.setTextColor(Color.BLACK);
                text.setBackgroundColor(info.isSelf() ? 0xFFB2E281 : Color.WHITE);
                text.setPadding(24, 16, 24, 16);
                holder.content.addView(text);
            } else if (mOnCustomMessageDrawListener != null) {
                mOnCustomMessageDrawListener.onDraw(holder, info);
            }
        }

        @Override
        public int getItemCount() {
            return mMessages.size();
        }
    }
}
