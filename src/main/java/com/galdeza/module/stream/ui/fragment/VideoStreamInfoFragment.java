/*
 * Shows a live stream's info overlay and its chat room, and reacts to events that several shared
 * observables publish. Launch arguments become fields in onCreate. onViewCreated binds the layout,
 * and initView starts a rate limiter and registers this fragment as an observer. Typed chat input
 * goes to the presenter as JSON, and custom messages of type 4002 are shown at once. Other chat
 * messages and group updates go through a Flowable that a 300 ms timer lets through three at a
 * time, to the main-thread updateEvent. Streaming status events join or quit the room, and chat
 * list positions move the chat area. onDestroy undoes all the registrations and disposes both
 * subscriptions.
 */
package com.galdeza.module.stream.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.galdeza.libs.base.recevier.IMReconnectReceive;
import com.galdeza.libs.base.util.StatusBarUtil2;
import com.galdeza.module.stream.R;
import com.galdeza.module.stream.databinding.FragmentVideoStreamInfoBinding;
import com.galdeza.module.stream.frame.presenter.VideoStreamInfoPresenter;
import com.galdeza.module.stream.frame.view.VideoStreamInfoView;
import com.galdeza.module.stream.im.data.StreamChatRoomMessageData;
import com.galdeza.module.stream.im.data.StreamCustomBaseMessageData;
import com.galdeza.module.stream.im.util.StreamMessageUtil;
import com.galdeza.module.stream.observable.ChatRoomGroupAssistantObservable;
import com.galdeza.module.stream.observable.ChatRoomNewMsgObservable;
import com.galdeza.module.stream.observable.StreamChatListPositionObservable;
import com.galdeza.module.stream.observable.StreamingStatusObservable;
import com.galdeza.module.stream.ui.input.StreamInputData;
import com.galdeza.module.stream.ui.input.StreamInputObservable;
import com.google.gson.Gson;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Subscription;

/**
 * Acts as the observer of every shared observable, as its own Flowable source and as the IM
 * reconnect callback, so every event route ends in update or subscribe below.
 */
public class VideoStreamInfoFragment extends MvpFragment<VideoStreamInfoView, VideoStreamInfoPresenter> implements Observer,FlowableOnSubscribe<VideoStreamInfoFragment.ActionData>,IMReconnectReceive.IMReconnectCallback {
    /**
     * Bundle keys that newInstance writes and onCreate reads back; any value may be absent and
     * then reads as null.
     */
    public static final java.lang.String SP_ID = "spId";
    public static final java.lang.String SP_NAME = "spName";
    public static final java.lang.String SP_ICON = "spIcon";
    public static final java.lang.String SP_FANS = "spFans";
    public static final java.lang.String ACTIVITY_ID = "activityId";
    public static final java.lang.String ROOM_ID = "roomId";
    public static final java.lang.String CHAT_ROOM_NUM = "chatRoomNum";

    public static final java.lang.String ROOM_NOTICE = "roomNotice";
    public static final java.lang.String SP_NOTICE = "spNotice";
    public static final int MAX_CHAT_ROOM_MESSAGE_NUM = 100;
    public static final int MAX_MEMBER_AVATAR_NUM = 20;

    public FragmentVideoStreamInfoBinding binding;
    public String spId;
    public String spName;
    public String spIcon;
    public String spFans;
    public String activityId;
    public String roomId;
    public String roomNotice;
    public String spNotice;
    public String chatRoomNum;

    /**
     * Set from START_STREAMING events and mirrored into the binding.
     */
    public boolean isStreaming = false;
    /**
     * Set from STREAMING_ERROR events; when true, the posted runnable hides the streamer info.
     */
    public boolean hasError = false;

    private VideoStreamInfoView mvpView;

    /**
     * Assigned in subscribe on an io thread once the Flowable is subscribed; until then it is null
     * and update drops queued-type events.
     */
    private FlowableEmitter<ActionData> emitter;

    /**
     * Demand handle for the limiter Flowable, kept so the timer can request more items.
     */
    private Subscription subscription;
    private Disposable main;
    private Disposable timer;
    /**
     * Three items are requested per 300 ms tick, so a steady burst is let through at about ten
     * events per second.
     */
    private int action_count = 3;
    private int action_time = 300;

    /**
     * Puts every value into the arguments Bundle so that onCreate can rebuild the fields if the
     * fragment is recreated.
     */
    public static VideoStreamInfoFragment newInstance(String spId, String spName, String spIcon, String spFans, String activityId, String roomId, String roomNotice, String spNotice,String chatRoomNum) {
        VideoStreamInfoFragment fragment = new VideoStreamInfoFragment();
        Bundle args = new Bundle();
        args.putString(SP_ID, spId);
        args.putString(SP_NAME, spName);
        args.putString(SP_ICON, spIcon);
        args.putString(SP_FANS, spFans);
        args.putString(ACTIVITY_ID, activityId);
        args.putString(ROOM_ID, roomId);
        args.putString(ROOM_NOTICE, roomNotice);
        args.putString(SP_NOTICE, spNotice);
        args.putString(CHAT_ROOM_NUM, chatRoomNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public VideoStreamInfoPresenter createPresenter() {
        return new VideoStreamInfoPresenter();
    }

    /**
     * Creates the view helper lazily on first use and then reuses it, so every caller shares one
     * instance bound to this fragment.
     */
    @Override
    public VideoStreamInfoView getMvpView() {
        return mvpView == null ? (mvpView = new VideoStreamInfoView(VideoStreamInfoFragment.this)) : mvpView;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stores the binding because update and startStreaming use it later; attachToRoot is false
        // so the fragment manager adds the root view itself.
        return (binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.fragment_video_stream_info, null, false)).getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            // Pads the content by the status bar height so it starts below the status bar.
            binding.setPaddingTop(StatusBarUtil2.getStatusBarHeight(getActivity()));
        }
        initView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            spId = getArguments().getString(SP_ID);
            spName = getArguments().getString(SP_NAME);
            spIcon = getArguments().getString(SP_ICON);
            spFans = getArguments().getString(SP_FANS);
            activityId = getArguments().getString(ACTIVITY_ID);
            roomId = getArguments().getString(ROOM_ID);
            roomNotice = getArguments().getString(ROOM_NOTICE);
            spNotice = getArguments().getString(SP_NOTICE);
            chatRoomNum= getArguments().getString(CHAT_ROOM_NUM);
        }
    }

    /**
     * The limiter is started before the observers are registered so that the emitter can be in
     * place when events begin to arrive.
     */
    protected void initView() {
        initTimerLimiter();
        StreamInputObservable.getInstance().addObserver(this);
        ChatRoomGroupAssistantObservable.getInstance().addObserver(this);
        ChatRoomNewMsgObservable.getInstance().addObserver(this);
        StreamingStatusObservable.getInstance().addObserver(this);
        IMReconnectReceive.register(this);
        StreamChatListPositionObservable.getInstance().addObserver(this);

        if (getMvpView() != null) {
            getMvpView().initView();
        }

    }

    @Override
    public void onDestroy() {
        // Removes this fragment from the singleton observables and the reconnect receiver so they
        // stop calling it, then stops the limiter and its timer.
        super.onDestroy();
        StreamInputObservable.getInstance().deleteObserver(this);
        ChatRoomGroupAssistantObservable.getInstance().deleteObserver(this);
        ChatRoomNewMsgObservable.getInstance().deleteObserver(this);
        StreamingStatusObservable.getInstance().deleteObserver(this);
        IMReconnectReceive.unregister(this);
        StreamChatListPositionObservable.getInstance().deleteObserver(this);

        if(main!=null)
        {
            main.dispose();
        }
        if(timer!=null)
        {
            timer.dispose();
        }

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMReconnectEvent(IMReconnectReceive.IMConnectState state) {
        // Rejoins the current room after every IM reconnect, because the chat room membership has
        // to be set up again.
        getPresenter().joinChatRoom(roomId);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof StreamInputObservable && arg instanceof StreamInputData) {//发送消息到服务器
            StreamInputData data = (StreamInputData) arg;
            String currentPage = data.getCurrentPage();
            int _type = data.getType();

            // Only type 1 input aimed at this page is sent; the text is wrapped as a TYPE_MESSAGE
            // chat payload and serialized with Gson.
            if(!TextUtils.isEmpty(currentPage)&&"VideoStreamInfoFragment".equals(currentPage) && _type == 1)
            {
                if (getPresenter() != null && data!=null && !TextUtils.isEmpty(data.getContent())) {
                    StreamChatRoomMessageData _data = new StreamChatRoomMessageData();
                    _data.setMsgBody(data.getContent());
                    _data.setType(StreamChatRoomMessageData.TYPE_MESSAGE);
                    Gson gson = new Gson();
                    String json = gson.toJson(_data);
                    getPresenter().sendMessage(json);
                }
            }

        } else if (o instanceof ChatRoomNewMsgObservable) {//新消息通知
            if(arg==null)return;
            TIMMessage timMessage = (TIMMessage) arg;

            // Drops messages whose conversation peer is not this fragment's room.
            if(!roomId.equals(timMessage.getConversation().getPeer()))return;

            if (timMessage.getConversation().getType() == TIMConversationType.Group
                    && timMessage.getConversation().getPeer().equals(roomId)) {

                // Only the first element decides the route: a custom element is parsed for its
                // type, and any other element goes straight to the limiter.
                if(timMessage.getElement(0).getType() == TIMElemType.Custom)
                {
                    TIMCustomElem customElem = (TIMCustomElem) timMessage.getElement(0);
                    StreamCustomBaseMessageData data = StreamMessageUtil.getCustomMsgData(customElem.getData());

                    if(data==null) return;

                    // type 4002 is shown at once, other messages go through the rate limiter
                    if(data.getType()==4002)
                    {
                        if (getMvpView() != null) {
                            getMvpView().showMessage(timMessage);
                        }
                    }
                    else
                    {
                        if(emitter!=null)
                        {
                            // The observable and arg are paired so that updateEvent can repeat the
                            // same routing later on the main thread.
                            emitter.onNext(new ActionData(o,arg));
                        }
                    }
                }
                else
                {
                    if(emitter!=null)
                    {
                        emitter.onNext(new ActionData(o,arg));
                    }
                }
            }
        } else if (o instanceof ChatRoomGroupAssistantObservable) {//群系统消息
            // Only UpdateStatus payloads are queued, and updateEvent acts only on those with type
            // 4097.
            if (arg instanceof ChatRoomGroupAssistantObservable.UpdateStatus) {

                if(emitter!=null)
                {
                    emitter.onNext(new ActionData(o,arg));
                }
            }
        }
        else if(o instanceof StreamingStatusObservable)
        {
            if (arg instanceof StreamingStatusObservable.StreamingStatus) {
                StreamingStatusObservable.StreamingStatus streamingStatus = (StreamingStatusObservable.StreamingStatus) arg;
                // For a start event, getO carries a Boolean. When it is true the room is joined,
                // or joinChatRoomFailed is reported if no room id was passed. The binding and the
                // viewer count are then refreshed in both cases.
                if(streamingStatus.getType()==StreamingStatusObservable.TYPE_START_STREAMING)
                {
                    isStreaming = (Boolean) streamingStatus.getO();
                    if(isStreaming)
                    {
                        if(!TextUtils.isEmpty(roomId))
                        {
                            if (getPresenter() != null) {
                                getPresenter().joinChatRoom(roomId);
                            }
                        }
                        else{
                            if (getMvpView() != null) {
                                getMvpView().joinChatRoomFailed();
                            }
                        }
                    }

                    if(binding!=null)
                    {
                        binding.setStartStreaming(isStreaming);

                        if (getMvpView() != null) {
                            getMvpView().setViewCount(chatRoomNum);
                        }
                    }
                }
                else if(streamingStatus.getType()==StreamingStatusObservable.TYPE_STOP_ACTIVITY)
                {
                    if (getPresenter() != null) {
                        getPresenter().quitChatRoom();
                    }
                }
                else if(streamingStatus.getType()==StreamingStatusObservable.TYPE_STREAMING_ERROR)
                {
                    // Posted to the main looper because this callback may arrive off the UI
                    // thread. INVISIBLE keeps the info block's layout space, so nothing shifts
                    // when it hides.
                    hasError = (Boolean) streamingStatus.getO();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            binding.spInfo.setVisibility(hasError ? View.INVISIBLE : View.VISIBLE);
                        }
                    });
                }
            }
        }
        else if(o instanceof StreamChatListPositionObservable)
        {
            // The position is a pixel offset of the chat list. Above the default input height, the
            // top layout is hidden and the chat area is pushed up by exactly that offset. At or
            // below it, the margins reset to 70dp bottom and 300dp top. For example, with a
            // default height of 150px, an offset of 600 gives a bottom margin of 600 and a top
            // margin of 0.
            if(getActivity()==null)return;

            if (arg instanceof Integer) {
                int p = (int) arg;
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) binding.chatRoomInfo.getLayoutParams();

                if(p > (int) getResources().getDimension(R.dimen.stream_input_default_height))
                {
                    if (getMvpView() != null) {
                        getMvpView().topLayoutVisible(false);
                    }
                    param.bottomMargin = p;
                    param.topMargin = 0;
                    binding.chatRoomInfo.setLayoutParams(param);
                }
                else{

                    if (getMvpView() != null) {
                        getMvpView().topLayoutVisible(true);
                    }

                    param.bottomMargin = QMUIDisplayHelper.dp2px(getActivity(),70);
                    param.topMargin = QMUIDisplayHelper.dp2px(getActivity(),300);
                    binding.chatRoomInfo.setLayoutParams(param);
                }
            }
        }
    }

    // Limits how many queued events are handled per interval
    private void initTimerLimiter() {
        // This fragment is the FlowableOnSubscribe, so subscribing stores the emitter. LATEST
        // keeps only the newest item that has not been requested and drops older ones. Emission is
        // set up on io, and delivery happens on the main thread.
        final Flowable<ActionData> main = Flowable.create(this, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        this.main = main.subscribe(new Consumer<ActionData>() {
            @Override
            public void accept(@NonNull ActionData actionData) throws Exception {
                    updateEvent(actionData.o,actionData.arg);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

            }
        }, new Action() {
            @Override
            public void run() throws Exception {
            }
        }, new Consumer<Subscription>() {
            @Override
            public void accept(@NonNull Subscription d) throws Exception {
                // Requests the first three items; after that only the timer adds demand.
                subscription = d;
                subscription.request(action_count);
            }
        });

        // Ticks every 300 ms and adds three to the outstanding demand. Unused demand adds up, so
        // after one idle second there is room for 3 + 3×3 = 12 items, which a later burst can use
        // all at once.
        timer = io.reactivex.Observable.interval(action_time, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        subscription.request(action_count);
                    }
                });
    }

    /**
     * Runs on the main thread through the limiter and repeats the room check, then shows chat
     * messages or fetches member info for group updates.
     */
    private void updateEvent(Observable o, Object arg)
    {
        if (o instanceof ChatRoomNewMsgObservable) {//新消息通知

            if(arg==null)return;
            TIMMessage timMessage = (TIMMessage) arg;

            if(!roomId.equals(timMessage.getConversation().getPeer()))return;

            if (timMessage.getConversation().getType() == TIMConversationType.Group
                    && timMessage.getConversation().getPeer().equals(roomId)) {
                if (getMvpView() != null) {
                    getMvpView().showMessage(timMessage);
                }
            }
        } else if (o instanceof ChatRoomGroupAssistantObservable) {//群系统消息
            if (arg instanceof ChatRoomGroupAssistantObservable.UpdateStatus) {
                ChatRoomGroupAssistantObservable.UpdateStatus data = (ChatRoomGroupAssistantObservable.UpdateStatus) arg;
                // For type 4097, getData holds the room id and getData3 a map whose keys are
                // member ids. Those ids are passed to the presenter to load member info for this
                // room only.
                if (data.getType() == 4097) {
                    String addRoomId = (String) data.getData();
                    if(!roomId.equals(addRoomId))return;
                    Map<String, Object> memberInfos = (Map<String, Object>) data.getData3();
                    getPresenter().getGroupMembersInfo(new java.util.ArrayList<>(memberInfos.keySet()));
                }
            }
        }
    }

    /**
     * Sets the streaming flag on the binding directly, apart from the observable route; it does
     * nothing before the view is inflated.
     */
    public void startStreaming(boolean isStreaming) {
        if(binding!=null)
        {
            binding.setStartStreaming(isStreaming);
        }

    }

    @Override
    public void subscribe(@NonNull FlowableEmitter<ActionData> emitter) throws Exception {
        this.emitter = emitter;
    }

    /**
     * Holds one deferred event with the observable that sent it and its payload, for replay in
     * updateEvent.
     */
    static class ActionData{
        private Observable o;
        private Object arg;

        public ActionData(Observable o, Object arg) {
            this.o = o;
            this.arg = arg;
        }
    }

}
