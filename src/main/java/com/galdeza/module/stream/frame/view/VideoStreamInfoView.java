/*
 * Drives the on-screen part of a live-stream room for a fragment that owns the data binding and
 * the presenter: streamer header, notices, chat list, online-member avatar row and a sliding
 * "joined" banner. The presenter reports results through the public methods, such as
 * joinChatRoomSuccess, showMessage and memberJoinRoomSuccess, and each one updates the fragment's
 * binding. A member join fans out three ways: it updates the avatar row, appends a chat line and
 * is queued for the banner animation. The two adapters, their layout managers and the banner queue
 * are created in initView and its init helpers, so those must run before any presenter callback
 * that touches them.
 */
package com.galdeza.module.stream.frame.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galdeza.libs.base.util.AlertUtil;
import com.galdeza.libs.base.util.DoublePressed;
import com.galdeza.module.common.utils.UserUtils;
import com.galdeza.module.stream.R;
import com.galdeza.module.stream.data.LiveMemberInfo;
import com.galdeza.module.stream.data.StreamChatMessageItem;
import com.galdeza.module.stream.frame.presenter.VideoStreamInfoPresenter;
import com.galdeza.module.stream.im.data.StreamChatRoomMessageData;
import com.galdeza.module.stream.observable.StreamChatRoomObservable;
import com.galdeza.module.stream.ui.adapter.LiveMemberAvatarAdapter;
import com.galdeza.module.stream.ui.adapter.StreamChatRoomAdapter;
import com.galdeza.module.stream.ui.fragment.VideoStreamInfoFragment;
import com.galdeza.module.stream.ui.input.StreamInputFragment;
import com.galdeza.module.stream.util.StreamStringUtil;
import com.galdeza.module.stream.util.StreamUserUtil;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Returns early from nearly every entry point when the fragment is gone or detached, because
 * getContext then yields null and the binding cannot be used.
 */
public class VideoStreamInfoView implements MvpView {

    private VideoStreamInfoFragment fragment;

    private StreamChatRoomAdapter chatRoomAdapter;
    private LiveMemberAvatarAdapter memberAvatarAdapter;
    private LinearLayoutManager chatRoomLinearLayoutManager;
    private LinearLayoutManager memberLayoutManager;


    /**
     * FIFO queue of pending join banners. The head is the item currently animating, and it is
     * removed only when its animation ends.
     */
    private List<StreamChatMessageItem> joinChatRoomList;

    /**
     * Random trimming never touches indices below this value, so the running head and the next few
     * queued banners survive.
     */
    private static int joinChatRoomListRemoveStart = 10;
    private static int joinChatRoomListMax = 100;


    /**
     * Off-screen resting X for the banner (minus 300dp), restored before the first animation and
     * after each animation ends or is cancelled.
     */
    private int chatJoinLayoutMaxWidth;
    private ObjectAnimator showJoinAnimation;

    public VideoStreamInfoView(VideoStreamInfoFragment fragment) {
        this.fragment = fragment;
    }

    private Context getContext() {
        if (fragment == null || fragment.getActivity() == null) {
            return null;
        }

        return fragment.getActivity();
    }

    /**
     * Must run before any other method here, since it creates the join queue and both adapters
     * that later callbacks dereference.
     */
    public void initView() {
        if (getContext() == null) {
            return;
        }

        joinChatRoomList = new ArrayList<>();

        chatJoinLayoutMaxWidth = QMUIDisplayHelper.dp2px(getContext(), 300);

        // Parks the banner left of the screen so it is hidden until the first slide-in animation
        // moves it.
        fragment.binding.joinChatLayout.setX(-chatJoinLayoutMaxWidth);

        initChatMemberLayout();

        initSpInfoLayout();
        initChatRoomLayout();

        initRoomNotice();

        fragment.binding.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.input_icon) {
                    // Both buttons ignore a second tap that DoublePressed reports as too quick, so
                    // a rapid double tap cannot open two input fragments or start two join
                    // requests.
                    if (DoublePressed.onDoublePressed()) {
                        return;
                    } else {
                        addInputFragment();
                    }
                } else if (v.getId() == R.id.chat_room_retry) {
                    if (DoublePressed.onDoublePressed()) {
                        return;
                    } else {
                        //重试加入聊天室
                        showChatRoomLoading();
                        if (fragment != null && fragment.getPresenter() != null) {
                            ((VideoStreamInfoPresenter) fragment.getPresenter()).joinChatRoom(fragment.roomId);
                        }
                    }
                }
            }
        });


    }

    /**
     * Loading state: hides the retry button while a join attempt is in flight.
     */
    public void showChatRoomLoading() {
        fragment.binding.chatRoomRetry.setVisibility(View.GONE);
        fragment.binding.chatRoomLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Despite its name this is the idle or failed state: the spinner is hidden and the retry
     * button is shown again.
     */
    public void hideLoading() {
        fragment.binding.chatRoomRetry.setVisibility(View.VISIBLE);
        fragment.binding.chatRoomLoading.setVisibility(View.GONE);
    }

    public void initSpInfoLayout() {
        if (getContext() == null) {
            return;
        }

        RequestOptions options = new RequestOptions();
        options.error(R.drawable.touxiang_circle);
        options.placeholder(R.drawable.touxiang_circle);

        // The same circular default image serves as placeholder and as error image, so an empty or
        // failing icon URL still shows an avatar.
        Glide.with(getContext()).load(StreamStringUtil.getEffectiveStr(fragment.spIcon)).apply(options).into(fragment.binding.spIcon);
        fragment.binding.spName.setText(StreamStringUtil.getEffectiveStr(fragment.spName));
        fragment.binding.fansCount.setText("粉丝数".concat(TextUtils.isEmpty(fragment.spFans) ? "0" : fragment.spFans));
        // Viewer count starts at zero until updateOnlineCount supplies a real value.
        setViewCount("0");
        SpannableStringBuilder ssb = new SpannableStringBuilder("直播间ID：".concat(StreamUserUtil.getUid(getContext())));
        // Colors only the leading label part of the room-ID text, leaving the uid in the default
        // color.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff48a7f9")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        fragment.binding.liveRoomId.setText(ssb);
    }

    public void setViewCount(String count) {
        if (getContext() == null) {
            return;
        }
        // A non-numeric or empty count is parsed as 0 before getNumDiff formats it.
        fragment.binding.viewerCount.setText(
                StreamStringUtil.getNumDiff(getContext(), StreamStringUtil.parseInt(count, 0), ""));
    }

    public void initChatMemberLayout() {
        if (getContext() == null) {
            return;
        }
        memberAvatarAdapter = new LiveMemberAvatarAdapter(getContext());
        fragment.binding.memberAvatarRecyclerView.setItemAnimator(null);
        // Horizontal and reversed, so adapter position 0 sits at the right edge and higher
        // positions extend leftward; the code scrolls to the last index to show the newest entry.
        fragment.binding.memberAvatarRecyclerView.setLayoutManager(memberLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, true));
        fragment.binding.memberAvatarRecyclerView.setAdapter(memberAvatarAdapter);

        fragment.binding.memberAvatarRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int itemPosition = parent.getChildAdapterPosition(view);

                // A negative right offset of 10dp on every item except position 0 makes
                // neighbouring avatars overlap; the first item keeps its full width.
                if (itemPosition != 0) {
                    outRect.right = QMUIDisplayHelper.dp2px(getContext(), -10);
                } else {
                    outRect.right = 0;
                }
            }
        });
    }

    public void initRoomNotice() {
        if (getContext() == null) {
            return;
        }
        // The whole notice block is hidden only when both notices are empty; each line inside is
        // then shown or hidden on its own.
        fragment.binding.noticeLayout.setVisibility(TextUtils.isEmpty(fragment.roomNotice) && TextUtils.isEmpty(fragment.spNotice) ? View.GONE : View.VISIBLE);
        fragment.binding.roomNotice.setVisibility(TextUtils.isEmpty(fragment.roomNotice) ? View.GONE : View.VISIBLE);
        fragment.binding.roomNotice.setText("房间公告：".concat(fragment.roomNotice));

        fragment.binding.managerNotice.setVisibility(TextUtils.isEmpty(fragment.spNotice) ? View.GONE : View.VISIBLE);
        fragment.binding.managerNotice.setText("管理公告：".concat(fragment.spNotice));
    }

    public void initChatRoomLayout() {
        if (getContext() == null) {
            return;
        }
        chatRoomAdapter = new StreamChatRoomAdapter(getContext());
        fragment.binding.chatRecyclerView.setAdapter(chatRoomAdapter);
        fragment.binding.chatRecyclerView.setItemAnimator(null);
        fragment.binding.chatRecyclerView.setLayoutManager(chatRoomLinearLayoutManager = new LinearLayoutManager(getContext()));
        fragment.binding.chatRecyclerView.setAdapter(chatRoomAdapter);
    }

    /**
     * The input screen is added on top of R.id.minor and pushed on the back stack, so Back pops
     * it. commitAllowingStateLoss avoids an exception if the activity state was already saved.
     */
    public void addInputFragment() {
        if (getContext() == null) {
            return;
        }

        StreamInputFragment inputFragment = StreamInputFragment.newInstance("", "", "", "VideoStreamInfoFragment");

        fragment.getFragmentManager()
                .beginTransaction()
                .add(R.id.minor, inputFragment)
                .addToBackStack(inputFragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /**
     * Converts IM profiles to LiveMemberInfo and hands them to showDefaultChatMembers. The early
     * return on a null or empty list is what lets that method add to the list without a null
     * check.
     */
    public void getGroupMembersInfoSuccess(List<TIMUserProfile> list) {
        if (list == null || list.size() <= 0) {
            return;
        }

        List<LiveMemberInfo> memberList = new ArrayList<>();

        for (TIMUserProfile userProfile : list) {
            memberList.add(new LiveMemberInfo(userProfile.getIdentifier(), userProfile.getFaceUrl(), userProfile.getNickName()));
        }

        showDefaultChatMembers(memberList);
    }


    /**
     * Ignored while the fragment is not streaming. Otherwise it shows the error and retry views
     * and hides the notices and the chat list.
     */
    public void joinChatRoomFailed() {
        if (getContext() == null) {
            return;
        }
        if (!fragment.isStreaming) {
            return;
        }
        hideLoading();
        fragment.binding.chatRoomError.setVisibility(View.VISIBLE);
        fragment.binding.noticeLayout.setVisibility(View.GONE);
        fragment.binding.chatRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Reverses joinChatRoomFailed: clears the error, re-applies notice visibility, shows the chat
     * list and asks the presenter for the group members.
     */
    public void joinChatRoomSuccess() {
        if (getContext() == null) {
            return;
        }
        hideLoading();
        fragment.binding.chatRoomError.setVisibility(View.GONE);
        initRoomNotice();
        fragment.binding.chatRecyclerView.setVisibility(View.VISIBLE);
        fragment.getPresenter().getGroupMembers();
    }


    public void showMessage(TIMMessage message) {
        if (getContext() == null) {
            return;
        }

        if (message == null) {
            return;
        }

        // Only the first element of the message is inspected. Text becomes a chat line through the
        // presenter, Custom is passed to updateOptions, and any other element type is dropped.
        TIMElem elem = message.getElement(0);
        TIMElemType elemType = elem.getType();
        switch (elemType) {
            case Text:
                StreamChatMessageItem item = fragment.getPresenter().toStreamMessageItem(getContext(), message);
                if (item == null) {
                    return;
                }
                // Barrage, plain and share messages are appended to the chat list; like messages
                // are converted but not displayed.
                if (item.getMessageType().equals(StreamChatRoomMessageData.TYPE_BARRAGE)) {
                    //弹幕
                    adapterAddItem(item);
                } else if (item.getMessageType().equals(StreamChatRoomMessageData.TYPE_MESSAGE)) {
                    //消息
                    adapterAddItem(item);
                } else if (item.getMessageType().equals(StreamChatRoomMessageData.TYPE_LIKE)) {
                    //点赞消息
                } else if (item.getMessageType().equals(StreamChatRoomMessageData.TYPE_SHARE)) {
                    //分享直播间
                    adapterAddItem(item);
                }
                break;
            case Custom:
                fragment.getPresenter().updateOptions(message);
                break;
        }
    }

    public void updateVideoStatus(String status) {
        // Publishes the status to observers of the shared chat-room observable under event code
        // 4098.
        StreamChatRoomObservable.getInstance().update(4098, status);
    }


    public void updateSilenceContent(String content) {

        // Builds a local mute notice item that never came from IM, so it carries only content and
        // type.
        StreamChatMessageItem item = new StreamChatMessageItem();
        item.setMessageContent(content);
        item.setMessageType(StreamChatRoomMessageData.TYPE_SILENCE);
        adapterAddItem(item);

    }


    /**
     * An empty count is ignored entirely: neither the label nor observers (event code 4097) are
     * updated.
     */
    public void updateOnlineCount(String onlineCount) {

        if (!TextUtils.isEmpty(onlineCount)) {
            setViewCount(onlineCount);
            StreamChatRoomObservable.getInstance().update(4097, onlineCount);
        }
    }

    public void memberJoinRoomSuccess(List<TIMUserProfile> list) {
        if (getContext() == null || fragment.getPresenter() == null) {
            return;
        }

        // Each profile is converted before the identity check, and the loop stops at the current
        // user's own profile, so that profile and any after it in the list get no join display.
        for (TIMUserProfile userProfile : list) {
            StreamChatMessageItem item = fragment.getPresenter().toStreamMessageItem(getContext(), userProfile, StreamChatRoomMessageData.TYPE_JOIN);
            if (userProfile.getIdentifier().equals(UserUtils.getim_id())) {
                break;
            }
            showJoin(item);
        }

    }

    /**
     * Order of fan-out: avatar row first (possibly async), then the chat line, then the banner
     * queue.
     */
    private void showJoin(StreamChatMessageItem item) {
        joinChatMembers(item);
        adapterAddItem(item);
        showJoinChatRoomAnimator(item);
    }

    public void showDefaultToast(String msg) {
        if (getContext() == null) {
            return;
        }
        AlertUtil.showDeftToast(getContext(), msg);
    }

    /**
     * Merges a member list into the avatar row, keeps the current user present exactly once, and
     * caps the row at 20.
     */
    private void showDefaultChatMembers(List<LiveMemberInfo> list) {
        if (getContext() == null || memberAvatarAdapter == null) {
            return;
        }

        LiveMemberInfo item = new LiveMemberInfo(UserUtils.getim_id(), UserUtils.getfaceUrl(), UserUtils.getMerchantsName());

        // Non-empty row: only members not already shown are collected. Once the current user's id
        // is met, later entries are skipped if the row already holds the self item.
        if (memberAvatarAdapter.getItemCount() > 0) {
            List<LiveMemberInfo> avatarList = new ArrayList<>();
            boolean hasAdded = false;
            for (LiveMemberInfo info : list) {

                if (memberAvatarAdapter.getList().contains(info)) {
                    continue;
                }

                if (info.getId().equals(UserUtils.getim_id())) {
                    hasAdded = true;
                }

                if (hasAdded && memberAvatarAdapter.getList().contains(item)) {
                    continue;
                }

                avatarList.add(info);
            }
            if (!hasAdded && memberAvatarAdapter.getList().contains(item)) {
                hasAdded = true;
            }
            // Self is inserted at the front only when it appeared neither in the new list nor in
            // the row. After the reverse below it ends up last, which is the newest position.
            if (!hasAdded) {
                avatarList.add(0, item);
            }

            Collections.reverse(avatarList);

            // Fills only up to the cap. Example: row holds 15 and avatarList has 8; 15+8=23 > 20,
            // so subList(0, 5) is inserted at position 0.
            if (avatarList.size() + memberAvatarAdapter.getItemCount() > 20) {
                memberAvatarAdapter.addItems(0, avatarList.subList(0, 20 - memberAvatarAdapter.getItemCount()));
            } else {
                memberAvatarAdapter.addItems(0, avatarList);
            }
            memberLayoutManager.scrollToPositionWithOffset(memberAvatarAdapter.getItemCount() - 1, 0);

        } else {

            // Empty row: the incoming list is used directly, with self appended if missing, and
            // only the first 20 entries are kept.
            boolean hasAdded = list != null && list.contains(item);

            if (!hasAdded) {
                //都没有
                list.add(item);
            }
            updateChatMemberAdapter(list.size() > 20 ? list.subList(0, 20) : list);
        }
    }

    /**
     * Replaces the row's contents and scrolls to the last index, the left end of the reversed
     * layout.
     */
    private void updateChatMemberAdapter(List<LiveMemberInfo> list) {
        memberAvatarAdapter.updateItems(list);
        memberLayoutManager.scrollToPositionWithOffset(memberAvatarAdapter.getItemCount() - 1, 0);
    }

    /**
     * Looks up the avatar only when it is missing, the sender is someone else and a TIMMessage
     * exists; otherwise the item is added to the row straight away.
     */
    private void joinChatMembers(StreamChatMessageItem messageItem) {
        //取名称和头像
        if (!TextUtils.isEmpty(messageItem.getAvatar()) || messageItem.isSelf() || messageItem.getTimMessage() == null) {
            addChatRoomMemberData(messageItem);
            return;
        }

        // Asynchronous: the row may be updated after the chat line and the banner. A failed lookup
        // still adds the member, just without an avatar.
        messageItem.getTimMessage().getSenderProfile(new TIMValueCallBack<TIMUserProfile>() {
            @Override
            public void onError(int code, String desc) {
                // The callback can arrive after the fragment detaches, so the context check
                // precedes any binding access.
                if (getContext() == null) {
                    return;
                }

                //转换 加入聊天室成员对象 增加list[]
                addChatRoomMemberData(messageItem);
            }

            @Override
            public void onSuccess(TIMUserProfile timUserProfile) {
                if (getContext() == null) {
                    return;
                }

                messageItem.setAvatar(timUserProfile.getFaceUrl());
                //转换 加入聊天室成员对象 增加list[]
                addChatRoomMemberData(messageItem);
            }
        });
    }

    private void addChatRoomMemberData(StreamChatMessageItem messageItem) {
        if (getContext() == null) {
            return;
        }
        // Matches on user id. A new member is appended at the end, evicting index 0 when the row
        // is full; an existing member is moved to the end. Example: a row of 20 with a new id
        // first drops the oldest, then appends, keeping 20.
        if (memberAvatarAdapter.getItemCount() > 0) {
            //已经有数据 需要判断集合中是否已经存在了
            int index = -1;
            List<LiveMemberInfo> avatarList = memberAvatarAdapter.getList();
            for (int i = 0; i < avatarList.size(); i++) {
                LiveMemberInfo info = avatarList.get(i);
                if (messageItem.getUserId().equals(info.getId())) {
                    index = i;
                    break;
                }
            }
            if (index < 0) {
                //新添加
                if (memberAvatarAdapter.getItemCount() == 20) {
                    memberAvatarAdapter.removeItemNotRange(0);
                }
                memberAvatarAdapter.addItem(new LiveMemberInfo(messageItem.getUserId(), messageItem.getAvatar(), messageItem.getNickName()));
                memberLayoutManager.scrollToPositionWithOffset(memberAvatarAdapter.getItemCount() - 1, 0);
            } else {
                // A member who is already last is left in place, which avoids a no-op move and
                // scroll.
                if (index < memberAvatarAdapter.getItemCount() - 1) {
                    //进到了最后
                    memberAvatarAdapter.moveItem(memberAvatarAdapter.getList().get(index), index, memberAvatarAdapter.getItemCount() - 1);
                    memberLayoutManager.scrollToPositionWithOffset(memberAvatarAdapter.getItemCount() - 1, 0);
                }
            }
        } else {
            //直接添加
            memberAvatarAdapter.addItem(new LiveMemberInfo(messageItem.getUserId(), messageItem.getAvatar(), messageItem.getNickName()));
            memberLayoutManager.scrollToPositionWithOffset(memberAvatarAdapter.getItemCount() - 1, 0);
        }
    }

    /**
     * Appends to the chat list and scrolls so the newest message is visible. Before
     * initChatRoomLayout has run, the adapter is null and the message is dropped.
     */
    private void adapterAddItem(StreamChatMessageItem messageItem) {
        if (chatRoomAdapter == null) {
            return;
        }
        chatRoomAdapter.addItem(messageItem);
        chatRoomLinearLayoutManager.scrollToPositionWithOffset(chatRoomAdapter.getItemCount() - 1, 0);
    }


    /**
     * Same conversion as the Text path of showMessage, but the item is appended whatever its
     * message type.
     */
    public void showShareMsg(TIMMessage message) {
        if (message == null) {
            return;
        }
        StreamChatMessageItem item = fragment.getPresenter().toStreamMessageItem(getContext(), message);

        if (item == null) {
            return;
        }

        adapterAddItem(item);
    }


    /**
     * 显示动画请求
     *
     * @param joinMessage 新加入
     */
    private void showJoinChatRoomAnimator(StreamChatMessageItem joinMessage) {
        // An empty queue means nothing is animating, so this item becomes the head and starts at
        // once. Otherwise it only waits, and the end listener of the running animation picks the
        // next one.
        if (joinChatRoomList.size() <= 0) {
            joinChatRoomList.add(joinMessage);
            startJoinChatRoomAnimator(joinMessage);
            return;
        }
        //进入list的对象 达到100个时 随机删除第10个之后的一个
        if (joinChatRoomList.size() >= joinChatRoomListMax) {
            int max = joinChatRoomListMax - joinChatRoomListRemoveStart;
            int maxCount = new Random().nextInt(max) + joinChatRoomListRemoveStart;
            joinChatRoomList.remove(maxCount);
        }
        joinChatRoomList.add(joinMessage);
    }

    /**
     * Sets the banner text first, then builds the animation inside post() so the layout width read
     * reflects the new text.
     */
    private void startJoinChatRoomAnimator(StreamChatMessageItem joinMessage) {
        if (getContext() == null) {
            return;
        }
        if (joinChatRoomList == null || joinChatRoomList.size() <= 0) {
            return;
        }

        fragment.binding.joinChatText.setText(String.format(getContext().getString(R.string.stream_chat_join_chat_content), joinMessage.getNickName()));

        fragment.binding.joinChatText.post(() -> {
            float chatLayWidth = fragment.binding.joinChatLayout.getWidth();
            // Four evenly spaced keyframes over 2000 ms: slide in from minus width to 0 (about 667
            // ms), hold (about 667 ms), then slide back out.
            showJoinAnimation = ObjectAnimator.ofFloat(fragment.binding.joinChatLayout, "translationX", -chatLayWidth, 0, 0, -chatLayWidth);
            showJoinAnimation.setDuration(2000);
            showJoinAnimation.addListener(new JoinChatAnimatorListener(joinMessage));
            showJoinAnimation.start();
        });
    }

    /**
     * Bound to one queued item, so the end callback removes exactly the item that was animated
     * rather than whatever the head is by then.
     */
    private class JoinChatAnimatorListener implements Animator.AnimatorListener {
        private StreamChatMessageItem messageItem;

        public JoinChatAnimatorListener(StreamChatMessageItem messageItem) {
            this.messageItem = messageItem;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        /**
         * Removes the finished head and starts the new head, if any. This chain is the only thing
         * that advances the queue after the first item.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            joinChatRoomList.remove(messageItem);
            if (joinChatRoomList != null && joinChatRoomList.size() > 0) {
                startJoinChatRoomAnimator(joinChatRoomList.get(0));
            }

            // Runs after the next animation has been scheduled; that animation is built inside
            // post(), so its start is deferred and it sets its own starting translation.
            fragment.binding.joinChatLayout.setX(-chatJoinLayoutMaxWidth);
        }

        /**
         * Only resets the position. The queue is left as it is and no next animation is started.
         */
        @Override
        public void onAnimationCancel(Animator animation) {
            fragment.binding.joinChatLayout.setX(-chatJoinLayoutMaxWidth);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }


    /**
     * The streamer header becomes INVISIBLE, keeping its space, when there is an error or the menu
     * is hidden. The room ID and the avatar row collapse to GONE whenever the menu is hidden.
     */
    public void topLayoutVisible(boolean isShowMenu) {
        fragment.binding.spInfo.setVisibility(fragment.hasError || !isShowMenu ? View.INVISIBLE : View.VISIBLE);
        fragment.binding.liveRoomId.setVisibility(!isShowMenu ? View.GONE : View.VISIBLE);
        fragment.binding.memberAvatarRecyclerView.setVisibility(!isShowMenu ? View.GONE : View.VISIBLE);
    }
}
