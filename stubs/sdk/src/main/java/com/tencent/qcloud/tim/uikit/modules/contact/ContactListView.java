// Stand-in for TUIKit's ContactListView (TUIKit for IMSDK 4.x was never published): a list over its group data, with the three fixed entries first and then the IM friends.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.text.TextUtils;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;

import java.util.ArrayList;
import java.util.List;

public class ContactListView extends RecyclerView {

    private final List<ContactItemBean> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public ContactListView(Context context) {
        this(context, null);
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new ContactAdapter());
    }

    public List<ContactItemBean> getGroupData() {
        return mData;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** The fixed entries (new contacts, group chats, black list), then the friends from the IM SDK. */
    void loadFriends() {
        mData.clear();
        for (String label : new String[]{"新的联系人", "群聊", "黑名单"}) {
            ContactItemBean entry = new ContactItemBean();
            entry.setNickname(label);
            entry.setFriend(false);
            mData.add(entry);
        }
        getAdapter().notifyDataSetChanged();
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMFriend>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMFriend> friends) {
                for (TIMFriend friend : friends) {
                    ContactItemBean bean = new ContactItemBean();
                    bean.setId(friend.getIdentifier());
                    bean.setRemark(friend.getRemark());
                    TIMUserProfile profile = friend.getTimUserProfile();
                    if (profile != null) {
                        bean.setNickname(profile.getNickName());
                        bean.setAvatarurl(profile.getFaceUrl());
                    }
                    mData.add(bean);
                }
                getAdapter().notifyDataSetChanged();
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ContactItemBean contact);
    }

    private class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            int pad = (int) (14 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            ContactItemBean bean = mData.get(position);
            String name = !TextUtils.isEmpty(bean.getRemark()) ? bean.getRemark()
                    : !TextUtils.isEmpty(bean.getNickname()) ? bean.getNickname() : bean.getId();
            ((TextView) holder.itemView).setText(name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(pos, mData.get(pos));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }
}
