/*
 * Exposes the nineteen views of the video stream information layer as public final fields. These
 * cover the header, the viewer and fans counts, the member avatar and chat lists, the chat room
 * states, the notices and the join-chat bar. Three bindable values, a click listener, a top
 * padding and a streaming flag, are stored by a subclass's setters and read back through plain
 * getters that return null until set. Creation goes through the inflate or bind overloads, which
 * hand the fragment_video_stream_info layout id to ViewDataBinding and cast the result.
 */
package com.galdeza.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.module.stream.R;
import java.lang.Boolean;
import java.lang.Integer;

/**
 * Binding for the information layer over the camera: shop, viewers, members, chat room and notices.
 */
public abstract class FragmentVideoStreamInfoBinding extends ViewDataBinding {

    /**
     * This binding sets no adapter or layout manager on either RecyclerView, so whoever holds it
     * must supply them before any items show.
     */
    @NonNull
    public final RecyclerView chatRecyclerView;

    /**
     * chatRoomError, chatRoomInfo and chatRoomLoading receive no bound visibility; switching
     * between them is up to the holder of the binding.
     */
    @NonNull
    public final LinearLayout chatRoomError;

    @NonNull
    public final LinearLayout chatRoomInfo;

    @NonNull
    public final TextView chatRoomLoading;

    /**
     * The subclass gives it mOnClick, the same listener as inputIcon.
     */
    @NonNull
    public final TextView chatRoomRetry;

    @NonNull
    public final TextView fansCount;

    /**
     * The only view whose visibility the subclass binds, taken from mStartStreaming.
     */
    @NonNull
    public final ImageView inputIcon;

    @NonNull
    public final LinearLayout joinChatLayout;

    @NonNull
    public final TextView joinChatText;

    @NonNull
    public final TextView liveRoomId;

    @NonNull
    public final TextView managerNotice;

    @NonNull
    public final RecyclerView memberAvatarRecyclerView;

    @NonNull
    public final FrameLayout minor;

    @NonNull
    public final LinearLayout noticeLayout;

    @NonNull
    public final TextView roomNotice;

    @NonNull
    public final ImageView spIcon;

    @NonNull
    public final TextView spInfo;

    @NonNull
    public final TextView spName;

    @NonNull
    public final TextView viewerCount;

    /**
     * Shared by inputIcon and chatRoomRetry; the handler sees which one was clicked through its
     * View argument.
     */
    @Bindable
    protected View.OnClickListener mOnClick;

    /**
     * Boxed Integer; the subclass applies it as the root's top padding in pixels and treats null
     * as 0.
     */
    @Bindable
    protected Integer mPaddingTop;

    /**
     * Null counts as false, which hides inputIcon.
     */
    @Bindable
    protected Boolean mStartStreaming;

    /**
     * Views arrive in field order, and the subclass draws each from its mapped slot, for example
     * chatRecyclerView from slot 12.
     */
    protected FragmentVideoStreamInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView chatRecyclerView, LinearLayout chatRoomError, LinearLayout chatRoomInfo, TextView chatRoomLoading, TextView chatRoomRetry, TextView fansCount, ImageView inputIcon, LinearLayout joinChatLayout, TextView joinChatText, TextView liveRoomId, TextView managerNotice, RecyclerView memberAvatarRecyclerView, FrameLayout minor, LinearLayout noticeLayout, TextView roomNotice, ImageView spIcon, TextView spInfo, TextView spName, TextView viewerCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatRecyclerView = chatRecyclerView;
        this.chatRoomError = chatRoomError;
        this.chatRoomInfo = chatRoomInfo;
        this.chatRoomLoading = chatRoomLoading;
        this.chatRoomRetry = chatRoomRetry;
        this.fansCount = fansCount;
        this.inputIcon = inputIcon;
        this.joinChatLayout = joinChatLayout;
        this.joinChatText = joinChatText;
        this.liveRoomId = liveRoomId;
        this.managerNotice = managerNotice;
        this.memberAvatarRecyclerView = memberAvatarRecyclerView;
        this.minor = minor;
        this.noticeLayout = noticeLayout;
        this.roomNotice = roomNotice;
        this.spIcon = spIcon;
        this.spInfo = spInfo;
        this.spName = spName;
        this.viewerCount = viewerCount;
    }

    public abstract void setOnClick(@Nullable View.OnClickListener onClick);

    @Nullable
    public View.OnClickListener getOnClick() {
        return mOnClick;
    }

    public abstract void setPaddingTop(@Nullable Integer paddingTop);

    @Nullable
    public Integer getPaddingTop() {
        return mPaddingTop;
    }

    public abstract void setStartStreaming(@Nullable Boolean startStreaming);

    @Nullable
    public Boolean getStartStreaming() {
        return mStartStreaming;
    }

    @NonNull
    public static FragmentVideoStreamInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentVideoStreamInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the inflated tree to root; false only uses root for layout
        // parameters.
        return ViewDataBinding.<FragmentVideoStreamInfoBinding>inflateInternal(inflater, R.layout.fragment_video_stream_info, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentVideoStreamInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentVideoStreamInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentVideoStreamInfoBinding>inflateInternal(inflater, R.layout.fragment_video_stream_info, null, false, component);
    }
    public static FragmentVideoStreamInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentVideoStreamInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts what ViewDataBinding.bind returns for this view and layout id; the short overload
        // supplies the default component.
        return (FragmentVideoStreamInfoBinding)bind(component, view, R.layout.fragment_video_stream_info);
    }
}
