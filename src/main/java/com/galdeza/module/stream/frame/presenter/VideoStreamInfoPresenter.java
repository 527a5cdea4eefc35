/*
 * Wraps Tencent IM group calls for a live-stream chat room. joinChatRoom stores the room id, and
 * sendMessage, quitChatRoom and getGroupMembers then read it, so a join with a non-empty id must
 * come first. updateOptions dispatches incoming custom control messages by type code to the view.
 * Both toStreamMessageItem overloads build chat rows or return null for messages that are not
 * shown. Member lists flow from getGroupMembers to getGroupMembersInfo and then to the view.
 * Callbacks reach the view only when it is attached, checked either with getView() null tests or
 * with ifViewAttached.
 */
package com.galdeza.module.stream.frame.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galdeza.module.common.utils.UserUtils;
import com.galdeza.module.stream.R;
import com.galdeza.module.stream.data.StreamChatMessageItem;
import com.galdeza.module.stream.frame.view.VideoStreamInfoView;
import com.galdeza.module.stream.im.data.StreamChatRoomMessageData;
import com.galdeza.module.stream.im.data.StreamChatRoomOnlineCountData;
import com.galdeza.module.stream.im.data.StreamChatRoomVideoStatusData;
import com.galdeza.module.stream.im.data.StreamCustomBaseMessageData;
import com.galdeza.module.stream.im.util.StreamMessageUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * - 直播间信息 presenter
 */

public class VideoStreamInfoPresenter extends MvpBasePresenter<VideoStreamInfoView> {

    /**
     * Set only by joinChatRoom with a non-empty id; stays null until then, and sendMessage and
     * getGroupMembers treat that as "not joined".
     */
    private String roomId;

    public void joinChatRoom(String roomId) {
        // An empty id returns before assignment, so any earlier room id is kept.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        this.roomId = roomId;
        Log.e("DevTest","加入聊天室");

        // Joins with an empty apply reason; the stored roomId is already set before the outcome is
        // known, even if the join fails.
        TIMGroupManager.getInstance().applyJoinGroup(roomId, "", new TIMCallBack() {
            @Override
            public void onSuccess() {
                if (getView() == null) {
                    return;
                }
                getView().joinChatRoomSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                if (getView() == null) {
                    return;
                }
                getView().joinChatRoomFailed();
            }
        });
    }

    public void sendMessage(String message) {
        // Without a joined room the user gets a failure toast instead of a silent drop.
        if (TextUtils.isEmpty(this.roomId)) {
            if (getView() != null) {
                getView().showDefaultToast("发送失败");
            }
            return;
        }
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, this.roomId);
        if (conversation == null) {
            return;
        }
        final TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(message);

        // A non-zero return from addElement means the element was not added, and the method
        // returns without sending or telling the view.
        if (msg.addElement(elem) != 0) {
            return;
        }
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                ifViewAttached(view -> {
                    // Error code 10017 is shown as the muted message; every other code gets the
                    // generic send failure.
                    if (i == 10017) {
                        view.showDefaultToast("您已被禁言");
                    } else {
                        view.showDefaultToast("发送失败");
                    }
                });
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // The view gets the locally built msg captured above, not the instance passed to
                // the callback.
                ifViewAttached(view -> view.showMessage(msg));
            }
        });
    }

    public void quitChatRoom() {
        // The quit outcome is ignored in both callbacks.
        TIMGroupManager.getInstance().quitGroup(this.roomId, new TIMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int i, String s) {

            }
        });
        // The local conversation and its messages are deleted right away, without waiting for the
        // quit callback.
        TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.Group, this.roomId);
    }

    public void updateOptions(TIMMessage timMessage) {
        // The caller must pass a message whose first element is a custom element; any other
        // element type makes the cast throw.
        TIMElem timElem = timMessage.getElement(0);
        TIMCustomElem timCustomElem = (TIMCustomElem) timElem;

        StreamCustomBaseMessageData streamCustomInfo = StreamMessageUtil.getCustomMsgData(timCustomElem.getData());
        // Type codes dispatch as follows: 4002 is video status, 4001 is online count, 4004 is an
        // alert text, and 4005 is a share. Any other code is ignored, and each branch returns
        // early when the view is detached or the payload is missing.
        if (streamCustomInfo.getType() == 4002) {//直播间状态更新
            StreamChatRoomVideoStatusData statusInfo = streamCustomInfo.getChatRoomVideoStatusData();
            if (getView() == null || statusInfo == null) {
                return;
            }
            getView().updateVideoStatus(statusInfo.getVideoStatus());
        } else if (streamCustomInfo.getType() == 4001) {//直播间在线人数更新
            StreamChatRoomOnlineCountData chatRoomOnlineCountData = streamCustomInfo.getChatRoomOnlineCountData();
            if (getView() == null || chatRoomOnlineCountData == null) {
                return;
            }
            getView().updateOnlineCount(chatRoomOnlineCountData.getOnlineCount());
        } else if (streamCustomInfo.getType() == 4004) {//提醒消息
            String alertInfo = streamCustomInfo.getAlertMsg();
            if (getView() == null || TextUtils.isEmpty(alertInfo)) {
                return;
            }
            getView().updateSilenceContent(alertInfo);
        }else if (streamCustomInfo.getType() == 4005) {//分享
            if (getView() == null ) {
                return;
            }
            getView().showShareMsg(timMessage);
        }
    }

    /**
     * Builds a chat row from only the first element. It returns an item for a text element that
     * parses as JSON, or for a custom element of type 4005; every other case returns null, which
     * means the message is not displayed.
     */
    public StreamChatMessageItem toStreamMessageItem(Context context, TIMMessage timMessage) {
        StreamChatMessageItem item = new StreamChatMessageItem();
        // For your own messages, name, avatar and id come from the locally stored user rather than
        // from the message.
        if (timMessage.isSelf()) {
            item.setNickName(UserUtils.getnickName());
            item.setAvatar(UserUtils.getfaceUrl());
            item.setUserId(UserUtils.getUid());
        } else {

            // The profile comes from a synchronous local query and may be null, in which case the
            // avatar falls back to "".
            TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(timMessage.getSender());
            item.setNickName(timMessage.getSenderNickname() != null ? timMessage.getSenderNickname() : "");
            item.setAvatar(profile != null ? profile.getFaceUrl() : "");
            item.setUserId(timMessage.getSender());
        }
        item.setSelf(timMessage.isSelf());
        item.setTimMessage(timMessage);

        TIMElem timElem = timMessage.getElement(0);
        if (timElem.getType() == TIMElemType.Text) {
            TIMTextElem elem = (TIMTextElem) timMessage.getElement(0);
            // Plain, non-JSON text and empty text return null, so only structured JSON chat
            // payloads become rows.
            if (!TextUtils.isEmpty(elem.getText()) && StreamMessageUtil.isJson(elem.getText())) {
                StreamChatRoomMessageData messageData;
                try {
                    messageData = new Gson().fromJson(elem.getText(), StreamChatRoomMessageData.class);
                } catch (JsonParseException e) {
                    return null;
                }
                if (messageData == null) {
                    return null;
                }
                item.setMessageType(messageData.getType());
                item.setMessageContent(messageData.getMsgBody());
            } else {
                return null;
            }
            return item;
        } else if (timElem.getType() == TIMElemType.Custom) {
            TIMCustomElem timCustomElem = (TIMCustomElem) timElem;
            StreamCustomBaseMessageData streamCustomInfo = StreamMessageUtil.getCustomMsgData(timCustomElem.getData());
            if (streamCustomInfo == null) {
                return null;
            }

            // Only the share type becomes a row, with a fixed "shared the live room" content;
            // other custom types fall through to the final null.
            if (streamCustomInfo.getType() == 4005) {//分享
                item.setMessageType(StreamChatRoomMessageData.TYPE_SHARE);
                item.setMessageContent("分享了直播间");
                return item;
            }
        }

        return null;
    }

    /**
     * Builds a "joined the room" row for a member profile, with the text taken from a string
     * resource; a null profile gives null.
     */
    public StreamChatMessageItem toStreamMessageItem(Context context, TIMUserProfile profile, String messageType) {
        if (profile == null) {
            return null;
        }
        StreamChatMessageItem item = new StreamChatMessageItem();
        item.setNickName(StreamMessageUtil.getName(profile.getIdentifier(), "", profile.getNickName()));
        item.setAvatar(profile.getFaceUrl());
        item.setSelf(false);
        item.setUserId(profile.getIdentifier());
        item.setMessageType(messageType);
        item.setMessageContent(context.getString(R.string.stream_chat_join_chat_room));

        return item;
    }

    /**
     * Fetches the member list and passes at most 20 user ids on to getGroupMembersInfo; both
     * errors are ignored.
     */
    public void getGroupMembers() {
        if (TextUtils.isEmpty(this.roomId)) {
            return;
        }
        TIMGroupManager.getInstance().getGroupMembers(this.roomId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                List<String> ids = new ArrayList<>();
                for (TIMGroupMemberInfo info : timGroupMemberInfos) {
                    ids.add(info.getUser());
                    // The size check runs after each add, so the list stops at exactly 20; for
                    // example, 35 members give 20 ids and 5 members give 5.
                    if (ids.size() >= 20) {//获取20个成员资料
                        break;
                    }
                }
                Log.e("DevTest", "" + ids);

                getGroupMembersInfo(ids);
            }
        });
    }

    /**
     * Null or empty id lists return before any network call; on success the profiles go to
     * getGroupMembersInfoSuccess unchanged.
     */
    public void getGroupMembersInfo(List<String> ids) {
        if (ids == null || ids.size() <= 0) {
            return;
        }
        TIMFriendshipManager.getInstance().getUsersProfile(ids, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                if (getView() == null) {
                    return;
                }
                getView().getGroupMembersInfoSuccess(timUserProfiles);
            }
        });
    }

    /**
     * Collects the map's values in the map's iteration order and passes them to
     * memberJoinRoomSuccess; an empty map or a detached view results in no call.
     */
    public void getGroupMembersInfo(Map<String, TIMUserProfile> testMemList) {
        List<TIMUserProfile> profiles = new ArrayList<>();
        Iterator iter = testMemList.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            TIMUserProfile val = (TIMUserProfile) entry.getValue();
            profiles.add(val);
        }

        if (getView() == null || profiles.size() <= 0) {
            return;
        }

        getView().memberJoinRoomSuccess(profiles);
    }

}
