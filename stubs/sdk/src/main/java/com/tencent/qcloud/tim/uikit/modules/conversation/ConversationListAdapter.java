// Stand-in for TUIKit's ConversationListAdapter (TUIKit for IMSDK 4.x was never published): binds conversations into rows built in code and reports clicks.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationProvider;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends IConversationAdapter {

    private List<ConversationInfo> mDataSource = new ArrayList<>();
    private ConversationListLayout mListLayout;

    public ConversationListAdapter() {
    }

    @Override
    public void setDataProvider(IConversationProvider provider) {
        mDataSource = provider.getDataSource();
        notifyDataSetChanged();
    }

    @Override
    public ConversationInfo getItem(int position) {
        if (position < 0 || position >= mDataSource.size()) {
            return null;
        }
        return mDataSource.get(position);
    }

    @Override
    public int getItemCount() {
        return mDataSource.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView instanceof ConversationListLayout) {
            mListLayout = (ConversationListLayout) recyclerView;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        ConversationInfo info = getItem(position);
        if (info == null) {
            return;
        }
        ItemHolder item = (ItemHolder) holder;
        item.title.setText(info.getTitle());
        Object extra = info.getLastMessage() == null ? null : info.getLastMessage().getExtra();
        item.message.setText(extra == null ? "" : extra.toString());
        item.time.setText(info.getLastMessageTime() > 0
                ? DateFormat.format("MM-dd HH:mm", info.getLastMessageTime() * 1000) : "");
        if (info.getUnRead() > 0) {
            item.unread.setVisibility(View.VISIBLE);
            item.unread.setText(info.getUnRead() > 99 ? "99+" : String.valueOf(info.getUnRead()));
        } else {
            item.unread.setVisibility(View.GONE);
        }
        List<?> icons = info.getIconUrlList();
        Object icon = icons == null || icons.isEmpty() ? null : icons.get(0);
        if (icon instanceof Integer) {
            item.avatar.setImageResource((Integer) icon);
        } else {
            item.avatar.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mListLayout != null && mListLayout.mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mListLayout.mOnItemClickListener.onItemClick(v, pos, getItem(pos));
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mListLayout != null && mListLayout.mOnItemLongClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mListLayout.mOnItemLongClickListener.OnItemLongClick(v, pos, getItem(pos));
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * One row: avatar, title (id {@code conversation_title} of the app's resources, as in the kit's
     * own layout), last message, time and unread count, all children of one RelativeLayout.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView title;
        final TextView message;
        final TextView time;
        final TextView unread;

        ItemHolder(Context context) {
            super(new RelativeLayout(context));
            RelativeLayout root = (RelativeLayout) itemView;
            root.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (12 * density);
            root.setPadding(pad, pad, pad, pad);

            avatar = new ImageView(context);
            avatar.setId(View.generateViewId());
            int size = (int) (48 * density);
            RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(size, size);
            avatarParams.rightMargin = pad;
            root.addView(avatar, avatarParams);

            time = new TextView(context);
            time.setId(View.generateViewId());
            RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            timeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            root.addView(time, timeParams);

            title = new TextView(context);
            int titleId = context.getResources().getIdentifier("conversation_title", "id", context.getPackageName());
            title.setId(titleId != 0 ? titleId : View.generateViewId());
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.RIGHT_OF, avatar.getId());
            root.addView(title, titleParams);

            unread = new TextView(context);
            unread.setId(View.generateViewId());
            unread.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams unreadParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            unreadParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            unreadParams.addRule(RelativeLayout.BELOW, time.getId());
            root.addView(unread, unreadParams);

            message = new TextView(context);
            message.setSingleLine(true);
            message.setEllipsize(TextUtils.TruncateAt.END);
            RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            messageParams.addRule(RelativeLayout.RIGHT_OF, avatar.getId());
            messageParams.addRule(RelativeLayout.BELOW, title.getId());
            messageParams.addRule(RelativeLayout.LEFT_OF, unread.getId());
            root.addView(message, messageParams);
        }
    }
}
