/*
 * Runs live push streaming from a fragment: it builds default encoding, camera and microphone
 * settings and wraps them in a MediaStreamingManager bound to a preview view. The streaming
 * library's state listener sets ready when the state reaches PREPARING. If inLive is set at that
 * point, streaming starts on a background thread, which then calls setStartStreamEnable(true).
 * Failure states go to the subclass through showErrorLayout, and a restart request from the
 * session listener retries streaming. The control methods only act once mMediaStreamingManager has
 * been assigned; until then they return without effect.
 */
package com.galdeza.module.stream.ui.fragment;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.galdeza.module.stream.ui.widget.CameraPreviewFrameView;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * 直播基类
 *
 */
public abstract class BaseStreamFragment<V extends MvpView,P extends MvpPresenter<V>> extends MvpFragment {
    private static final String TAG = "BaseStreamFragment";
    protected StreamingProfile mStreamProfile;
    protected CameraStreamingSetting mCameraSetting;
    protected MediaStreamingManager mMediaStreamingManager;
    protected MicrophoneStreamingSetting mMicrophoneStreamingSetting;
    /**
     * Set true when the state listener sees PREPARING; nothing in this class sets it back to
     * false.
     */
    protected boolean ready;
    /**
     * Cleared only on CONNECTING; set true by a restart request and by every other handled state
     * except CAMERA_SWITCHED.
     */
    protected boolean hasError = false;
    public boolean showErrorLayout = false;
    /**
     * When true at PREPARING, the state listener starts streaming without a separate call.
     */
    public boolean inLive = false;
    public Switcher mSwitcher;
    private boolean socketConnected= false;
    public String activityId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    // 设置推流配置
    protected StreamingProfile getDefStreamingProfile(String publishUrl) {
        // If any setter in the chain throws, the exception is printed and this same profile is
        // returned, holding only the settings applied before the failure.
        StreamingProfile profile = new StreamingProfile();
        try {
            profile.setPublishUrl(publishUrl)
                    .setVideoQuality(22)//码率
                    .setAudioQuality(20)
                    .setEncodingSizeLevel(3)
                    .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                    .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                    .setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.PORT)
                    .setBitrateAdjustMode(StreamingProfile.BitrateAdjustMode.Auto);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return profile;
    }

    // 设置相机配置
    protected CameraStreamingSetting getDefCameraSetting() {
        CameraStreamingSetting setting = new CameraStreamingSetting();
        // Defaults to the front-facing camera with a 16:9 medium preview size.
        setting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
                .setContinuousFocusModeEnabled(true)
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);
        return setting;
    }

    // 设置麦克风配置
    protected MicrophoneStreamingSetting initMicrophoneStreamingSetting() {
        MicrophoneStreamingSetting setting = new MicrophoneStreamingSetting();
        setting.setBluetoothSCOEnabled(true);
        return setting;
    }

    /**
     * 获取MediaStreamingManager
     * @param context
     * @param view
     * @param setting
     * @param profile
     */
    protected MediaStreamingManager getDefMediaStreamManager(Context context, CameraPreviewFrameView view, CameraStreamingSetting setting, StreamingProfile profile) {
        // Uses software encoders for both video and audio. The manager is returned, not stored, so
        // the caller must assign it to mMediaStreamingManager for the control methods to act on
        // it.
        MediaStreamingManager manager = new MediaStreamingManager(context, view, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
        manager.prepare(setting,profile);
        manager.setStreamingStateListener(streamingStateChangedListener);
        manager.setStreamingSessionListener(streamingSessionListener);
        manager.setStreamStatusCallback(statusCallback);
        manager.setAudioSourceCallback(audioSourceCallback);
        return manager;
    }

    // 设置闪光灯开关
    protected void turnLight(boolean b) {
        // Returns without effect if no manager has been assigned yet.
        if (mMediaStreamingManager == null) {
            return;
        }

        if (b) {
            mMediaStreamingManager.turnLightOn();
        } else {
            mMediaStreamingManager.turnLightOff();
        }
    }

    // 停止推流
    public void stopQNStreaming(){
        if (mMediaStreamingManager == null) {
            return;
        }
        mMediaStreamingManager.stopStreaming();
    }

    // 开启推流
    public void startQNStreaming(){
        if (mMediaStreamingManager == null) {
            return;
        }
        // startStreaming runs off the calling thread. setStartStreamEnable(true) then runs on that
        // same background thread whatever startStreaming did, so an override that updates views
        // has to post to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mMediaStreamingManager.startStreaming();
                setStartStreamEnable(true);
            }
        }).start();
    }

    // 重新开启推流
    public void retryQNStreaming(){
        if (mMediaStreamingManager == null) {
            return;
        }
        // Same as startQNStreaming, except that setStartStreamEnable is not called afterwards.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mMediaStreamingManager.startStreaming();
            }
        }).start();
    }
    /**
     * A Runnable that switches the camera. run has no null check, so it may only run once
     * mMediaStreamingManager is set.
     */
    public class Switcher implements Runnable {

        protected Switcher() {
        }

        @Override
        public void run() {
            mMediaStreamingManager.switchCamera();
        }
    }
    /**
     * Returns without acting in this class.
     */
    public void switchCamera(){
        return;
    }
    // 暂停编码
    protected void pause() {
        if (mMediaStreamingManager == null) {
            return;
        }
        mMediaStreamingManager.pause();
    }
    // 销毁
    protected void destroy() {
        if (mMediaStreamingManager == null) {
            return;
        }
        // The field keeps its reference after destroy, so later calls still pass the null checks
        // and reach the destroyed manager.
        mMediaStreamingManager.destroy();
    }
    // 重新编码
    protected void resume() {
        if (mMediaStreamingManager == null) {
            return;
        }
        mMediaStreamingManager.resume();
    }
    /**
     * 七牛状态回调
     */
    private StreamingStateChangedListener streamingStateChangedListener = new StreamingStateChangedListener() {
        @Override
        public void onStateChanged(StreamingState state, Object extra) {
            Log.e(TAG, "state : " + state + " , extra : " + extra);
            // The state may arrive on a library thread, and this listener only records flags and
            // delegates display to the subclass.
            switch (state) {
                case PREPARING://准备中
                    // For example, with inLive false only ready is set, and streaming waits for an
                    // explicit startQNStreaming call.
                    ready = true;
                    if (inLive){
                        startQNStreaming();//七牛推流
                    }
                    break;
                case CONNECTING://连接中
                    hasError = false;
                    break;
                // Every state from here through AUDIO_RECORDING_FAIL sets hasError. All of them
                // except STREAMING also pass state and extra to showErrorLayout, so the subclass
                // chooses what to show.
                case CONNECTED:
                    hasError = true;
                    showErrorLayout(state, extra);
                    break;
                case STREAMING://开始
                    hasError = true;
                    break;
                case SHUTDOWN://关闭
                    hasError = true;
                    showErrorLayout(state, extra);
                    break;
                case OPEN_CAMERA_FAIL://打开摄像头失败
                    hasError = true;
                    showErrorLayout(state, extra);
                    break;
                case NO_SUPPORTED_PREVIEW_SIZE:
                    hasError = true;
                    showErrorLayout(state, extra);
                    break;
                case SENDING_BUFFER_HAS_MANY_ITEMS:
                    hasError = true;
                    showErrorLayout(state, extra);
                    break;
                case NO_NV21_PREVIEW_FORMAT:
                    hasError = true;
                    showErrorLayout(state, extra);
                    break;
                case AUDIO_RECORDING_FAIL://录音失败
                    hasError = true;
                    showErrorLayout(state, extra);
                    break;
                case CAMERA_SWITCHED://摄像头翻转
                    // Only logs the current ready flag; neither flag changes.
                    Log.e(TAG, "ready = " + ready);
                    break;
                // Any other state is logged above and otherwise ignored.
                default:
                    break;
            }
        }
    };

    /**
     * 推流会话回调
     */
    private StreamingSessionListener streamingSessionListener = new StreamingSessionListener() {
        // Returns false, reporting the audio failure as not handled here.
        @Override
        public boolean onRecordAudioFailedHandled(int code) {
            return false;
        }

        // Returns true, reporting the restart as handled here. retryQNStreaming starts streaming
        // again on a new thread without re-enabling the start control.
        @Override
        public boolean onRestartStreamingHandled(int code) {
            hasError = true;
            retryQNStreaming();
            return true;
        }

        // Returns null instead of a size from the list, and the fps callback below returns 0
        // instead of a range from its list.
        @Override
        public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
            return null;
        }

        @Override
        public int onPreviewFpsSelected(List<int[]> list) {
            return 0;
        }

    };
    /**
     * 推流状态回调
     */
    private com.qiniu.pili.droid.streaming.StreamStatusCallback statusCallback = new com.qiniu.pili.droid.streaming.StreamStatusCallback() {

        // Status reports are received and discarded.
        @Override
        public void notifyStreamStatusChanged(StreamingProfile.StreamStatus streamStatus) {

        }
    };
    /**
     * 操作音频状态
     */
    private AudioSourceCallback audioSourceCallback = new AudioSourceCallback() {
        // Raw audio buffers are received and discarded.
        @Override
        public void onAudioSourceAvailable(ByteBuffer byteBuffer, int i, long l, boolean b) {

        }
    };

    /**
     * Called from the state listener with the raw state and its extra object.
     */
    protected abstract void showErrorLayout(StreamingState state, Object extra);

    /**
     * Called with true on the background thread started by startQNStreaming.
     */
    protected abstract void setStartStreamEnable(boolean enable);
    //结束直播
    public abstract void stopActivity(String activityId);

}
