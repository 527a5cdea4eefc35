/*
 * Hosts a camera live stream. Launch values packed by newInstance are read in onCreate. The
 * view-created step then registers with three singleton observables, builds the MVP view,
 * configures the camera and streaming manager, and adds an info fragment on top. Lifecycle
 * callbacks drive the base class's resume, pause and destroy, and a live-state check runs between
 * onResume and onPause while inLive holds. Stream errors either finish the activity or show a
 * retry layout, and pausing while live saves a session snapshot to shared preferences.
 */
package com.galdeza.module.stream.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.galdeza.libs.base.util.AlertUtil;
import com.galdeza.module.stream.R;
import com.galdeza.module.stream.data.StreamStartInfo;
import com.galdeza.module.stream.databinding.FragmentVideoStreamBinding;
import com.galdeza.module.stream.frame.presenter.VideoStreamPresenter;
import com.galdeza.module.stream.frame.view.VideoStreamView;
import com.galdeza.module.stream.observable.StreamChatRoomObservable;
import com.galdeza.module.stream.observable.StreamingNetworkObservable;
import com.galdeza.module.stream.observable.StreamingPhoneStateObservable;
import com.galdeza.module.stream.util.CheckLiveUtil;
import com.galdeza.module.stream.util.StreamSharedPreferencesUtil;
import com.galdeza.module.stream.util.StreamStringUtil;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.qiniu.pili.droid.streaming.StreamingState;

import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

/**
 * Live-streaming fragment that captures and publishes camera video.
 */
public class VideoStreamFragment extends BaseStreamFragment<VideoStreamView, VideoStreamPresenter> implements Observer {

    /**
     * Bundle keys shared by newInstance and initData; renaming a key on one side only makes
     * initData read null, or false for the two booleans.
     */
    public static final String PUBLISH_URL = "publishUrl";
    public static final String SP_ID = "spId";
    public static final String SP_NAME = "spName";
    public static final String SP_ICON = "spIcon";
    public static final String SP_FANS = "spFans";
    public static final String ACTIVITY_ID = "activityId";
    public static final String ROOM_ID = "roomId";
    public static final String CHAT_ROOM_NUM = "chatRoomNum";
    public static final String ROOM_NOTICE = "roomNotice";
    public static final String SP_NOTICE = "spNotice";
    public static final String MIRROR = "mirror";
    public static final String PREVIEW_MIRROR = "preview_mirror";

    /**
     * Set only from the arguments in initData and consumed by initStream, so it must be present
     * before onViewCreated.
     */
    private String publishUrl;
    public boolean mirror;
    public boolean previewMirror;

    public String spId;
    public String spName;
    public String spIcon;
    public String spFans;
    public String roomId;
    public String roomNotice;
    public String spNotice;
    /**
     * Starts as the chat room number argument and is replaced when the chat room observable
     * reports type 4097; the info fragment only gets the value current when addInfoFragment runs.
     */
    public String viewCount;

    public FragmentVideoStreamBinding binding;
    public VideoStreamInfoFragment streamInfoFragment;

    /**
     * Stored in the snapshot that insertPageData saves.
     */
    public boolean clickConfirmStopActivity = false;
    /**
     * Random 32-character hex string per fragment instance: a UUID's 36-character text minus its
     * four hyphens.
     */
    public final String HTTP_FLAG = UUID.randomUUID().toString().replaceAll("-", "");
    private VideoStreamView mvpView;

    public VideoStreamPresenter presenter;

    /**
     * Packs every launch value into the arguments Bundle, so the values survive fragment
     * re-creation and are read back by initData.
     */
    public static VideoStreamFragment newInstance(String publishUrl, String sp_id, String sp_name, String sp_icon, String sp_fans, String activityId, String roomId, String roomNotice, String spNotice, String chatRoomNum, boolean mirror, boolean enablePreviewMirror) {
        VideoStreamFragment fragment = new VideoStreamFragment();
        Bundle args = new Bundle();
        args.putString(PUBLISH_URL, publishUrl);
        args.putString(SP_ID, sp_id);
        args.putString(SP_NAME, sp_name);
        args.putString(SP_ICON, sp_icon);
        args.putString(SP_FANS, sp_fans);
        args.putString(ACTIVITY_ID, activityId);
        args.putString(ROOM_ID, roomId);
        args.putString(ROOM_NOTICE, roomNotice);
        args.putString(SP_NOTICE, spNotice);
        args.putString(CHAT_ROOM_NUM, chatRoomNum);
        args.putBoolean(MIRROR, mirror);
        args.putBoolean(PREVIEW_MIRROR, enablePreviewMirror);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public MvpPresenter createPresenter() {
        // Kept in a field so stopActivity and setStartStreamEnable can reach the presenter
        // directly.
        presenter = new VideoStreamPresenter();
        return presenter;
    }

    @Override
    public VideoStreamView getMvpView() {
        // Lazily creates one VideoStreamView and caches it, so every call returns the same
        // instance; other methods read the field directly and skip their work if it was never
        // created.
        return mvpView != null ? mvpView : (mvpView = new VideoStreamView(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root; binding
        // is kept because initStream needs its camera preview surface.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_stream, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onViewCreated, so initStream and addInfoFragment see the
        // launch values.
        initData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pairs with the removals in onDestroy; java.util.Observable keeps observer references, so
        // a missed removal would keep calling update on a dead fragment.
        StreamChatRoomObservable.getInstance().addObserver(this);
        StreamingNetworkObservable.getInstance().addObserver(this);
        StreamingPhoneStateObservable.getInstance().addObserver(this);
        // The view is initialised before the stream, and both need the binding inflated in
        // onCreateView.
        getMvpView().initView();
        initStream();
        addInfoFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSwitcher == null) mSwitcher = new BaseStreamFragment.Switcher();
        resume();
        // The live-state check only starts while inLive is set and is stopped in onPause, so it
        // spans the visible period.
        if (inLive)
            CheckLiveUtil.startCheckLiveState(getActivity(), activityId);
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
        // Saves the session snapshot on every pause while streaming is live.
        insertPageData();
        CheckLiveUtil.stopCheckLiveState();
    }

    @Override
    protected void showErrorLayout(StreamingState sta, Object extra) {
        // Audio, camera, preview-format and URL failures show the extra as a toast and close the
        // host activity; IOERROR and DISCONNECTED show the retry layout and set showErrorLayout;
        // any other state is ignored.
        switch (sta) {
            case AUDIO_RECORDING_FAIL:
            case OPEN_CAMERA_FAIL:
            case NO_NV21_PREVIEW_FORMAT:
            case INVALID_STREAMING_URL:
            case UNAUTHORIZED_STREAMING_URL:
                if (getActivity() != null) {
                    AlertUtil.showDeftToast(getActivity(), "" + extra);
                    getActivity().finish();
                }
                break;
            case IOERROR:
            case DISCONNECTED:
                if (mvpView != null) {
                    mvpView.showStreamRetryLayout();
                    showErrorLayout = true;
                }
                break;
        }
    }

    @Override
    public void stopActivity(String startStr) {
        // Stopping is delegated to the presenter with activityId and spId, and nothing happens
        // once the fragment is detached from its activity.
        if (presenter != null && getActivity() != null) {
            presenter.stopStreamBC(getActivity(), activityId, spId);
        }
    }

    @Override
    public void setStartStreamEnable(boolean enable) {
        // Runs the start request on the UI thread; getActivity() must be non-null both here and
        // when the runnable executes.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                presenter.startStream(getActivity(), activityId, spId);
            }
        });
    }

    private void initData() {
        // Without arguments every field keeps its default: null strings and false mirror flags.
        if (getArguments() != null) {
            publishUrl = getArguments().getString(PUBLISH_URL);
            spId = getArguments().getString(SP_ID);
            spName = getArguments().getString(SP_NAME);
            spIcon = getArguments().getString(SP_ICON);
            spFans = getArguments().getString(SP_FANS);
            activityId = getArguments().getString(ACTIVITY_ID);
            roomId = getArguments().getString(ROOM_ID);
            roomNotice = getArguments().getString(ROOM_NOTICE);
            spNotice = getArguments().getString(SP_NOTICE);
            viewCount = getArguments().getString(CHAT_ROOM_NUM);
            mirror = getArguments().getBoolean(MIRROR);
            previewMirror = getArguments().getBoolean(PREVIEW_MIRROR);
        }
    }

    private void initStream() {
        // Order matters: the profile comes first and the mirror flags are applied to the camera
        // setting before the manager is built with both.
        mStreamProfile = getDefStreamingProfile(publishUrl);
        mCameraSetting = getDefCameraSetting();
        mCameraSetting.setFrontCameraMirror(mirror);
        mCameraSetting.setFrontCameraPreviewMirror(previewMirror);
        mMediaStreamingManager = getDefMediaStreamManager(getActivity(), binding.cameraPreviewSurfaceView, mCameraSetting, mStreamProfile);
    }

    private void addInfoFragment() {
        // Each value passes through getEffectiveStr and is given in the info fragment's own
        // parameter order, which differs from newInstance's.
        streamInfoFragment = VideoStreamInfoFragment.newInstance(StreamStringUtil.getEffectiveStr(spId), StreamStringUtil.getEffectiveStr(spName), StreamStringUtil.getEffectiveStr(spIcon), StreamStringUtil.getEffectiveStr(spFans), StreamStringUtil.getEffectiveStr(activityId), StreamStringUtil.getEffectiveStr(roomId), StreamStringUtil.getEffectiveStr(roomNotice), StreamStringUtil.getEffectiveStr(spNotice), StreamStringUtil.getEffectiveStr(viewCount));
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of the add being lost if that state is restored.
        getFragmentManager().beginTransaction().add(com.galdeza.module.stream.R.id.container, streamInfoFragment).commitAllowingStateLoss();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Dispatches on the observable type and checks the payload type, so a mismatched argument
        // is ignored.
        if (o instanceof StreamChatRoomObservable && arg instanceof StreamChatRoomObservable.StreamChatRoomStatus) {
            StreamChatRoomObservable.StreamChatRoomStatus data = (StreamChatRoomObservable.StreamChatRoomStatus) arg;
            switch (data.getType()) {
                // chat room viewer count changed
                case 4097: {
                    // The payload is cast directly, so for types 4097 and 4098 it must be a String
                    // or a ClassCastException is thrown.
                    viewCount = (String) data.getObject();
                }
                break;
                // live status changed
                case 4098: {
                    String status = (String) data.getObject();
                    if (getMvpView() != null) getMvpView().updateLiveStatus(status);
                }
                break;
            }
        } else if (o instanceof StreamingNetworkObservable && arg instanceof StreamingNetworkObservable.StreamingNetStatus) {
            StreamingNetworkObservable.StreamingNetStatus data = (StreamingNetworkObservable.StreamingNetStatus) arg;
            // Network events are dropped once the fragment has no activity, since the toast needs
            // one as its context.
            if (getActivity() == null) return;
            if (data.netStatus == 4097) {
                AlertUtil.showDeftToast(getActivity(), "正在使用流量直播，请注意流量消耗");
            } else if (data.netStatus == 4099) {
                hasError = true;
            }
        } else if (o instanceof StreamingPhoneStateObservable) {
            if (arg instanceof StreamingPhoneStateObservable.StreamingPhoneState) {
            }
        }
    }

    public void onBackPressd() {
        // Does nothing if the view has not been created yet.
        if (mvpView != null) mvpView.backPressed();
    }

    public void insertPageData() {
        if (inLive && getActivity() != null) {
            // The saved timestamp is the moment of this pause.
            StreamStartInfo data = new StreamStartInfo(StreamStringUtil.getEffectiveStr(publishUrl), StreamStringUtil.getEffectiveStr(spId), StreamStringUtil.getEffectiveStr(spIcon), StreamStringUtil.getEffectiveStr(spName), StreamStringUtil.getEffectiveStr(spFans), StreamStringUtil.getEffectiveStr(activityId), StreamStringUtil.getEffectiveStr(roomId), StreamStringUtil.getEffectiveStr(roomNotice), StreamStringUtil.getEffectiveStr(spNotice), clickConfirmStopActivity, System.currentTimeMillis());
            StreamSharedPreferencesUtil.insertStreamingStatus(getActivity(), data);
        }
    }

    @Override
    public void onDestroy() {
        // inLive is cleared first so that nothing running during teardown treats the session as
        // live.
        inLive = false;
        StreamChatRoomObservable.getInstance().deleteObserver(this);
        StreamingNetworkObservable.getInstance().deleteObserver(this);
        StreamingPhoneStateObservable.getInstance().deleteObserver(this);
        destroy();
        // The base class destroy() runs before stopQNStreaming; view dismissal and super.onDestroy
        // come last.
        stopQNStreaming();
        if (mvpView != null) mvpView.dismiss();
        super.onDestroy();
    }
}
