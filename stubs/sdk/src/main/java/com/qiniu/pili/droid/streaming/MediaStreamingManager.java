// Stand-in for PLDroidMediaStreaming's MediaStreamingManager (com.qiniu.pili.droid.streaming, not served): plain stand-in for camera capture and live publishing; it keeps its settings and state and reports state changes, but opens no camera or microphone and sends nothing.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MediaStreamingManager {

    private final Context mContext;
    private final GLSurfaceView mPreview;
    private final AVCodecType mCodecType;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private CameraStreamingSetting mCameraSetting;
    private StreamingProfile mProfile;
    private StreamingStateChangedListener mStateListener;
    private StreamingSessionListener mSessionListener;
    private StreamStatusCallback mStreamStatusCallback;
    private AudioSourceCallback mAudioSourceCallback;
    private boolean mPrepared;
    private boolean mResumed;
    private boolean mStreaming;
    private boolean mLightOn;
    private boolean mDestroyed;

    public MediaStreamingManager(Context context, GLSurfaceView preview, AVCodecType codecType) {
        mContext = context;
        mPreview = preview;
        mCodecType = codecType;
    }

    public boolean prepare(CameraStreamingSetting setting, StreamingProfile profile) {
        mCameraSetting = setting;
        mProfile = profile;
        mPrepared = true;
        return true;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        mStateListener = listener;
    }

    /**
     * Kept only. No camera opens, so this listener is never asked for a preview size or frame
     * rate, unlike the library.
     */
    public void setStreamingSessionListener(StreamingSessionListener listener) {
        mSessionListener = listener;
    }

    /**
     * Never called here, whatever the profile's status interval; the library reports stream status
     * at that interval.
     */
    public void setStreamStatusCallback(StreamStatusCallback callback) {
        mStreamStatusCallback = callback;
    }

    public void setAudioSourceCallback(AudioSourceCallback callback) {
        mAudioSourceCallback = callback;
    }

    /** Stands for opening the camera: the manager is ready to stream and reports PREPARING. */
    public boolean resume() {
        if (!mPrepared || mDestroyed) {
            return false;
        }
        mResumed = true;
        notifyState(StreamingState.PREPARING, null);
        return true;
    }

    /** Stands for closing the camera; a running stream shuts down. */
    public void pause() {
        mResumed = false;
        stopStreaming();
    }

    /**
     * Starts publishing to the profile's URL once resumed: CONNECTING then STREAMING, or
     * INVALID_STREAMING_URL when the profile has no URL.
     */
    public boolean startStreaming() {
        if (!mResumed || mDestroyed) {
            return false;
        }
        if (TextUtils.isEmpty(mProfile.getPublishUrl())) {
            notifyState(StreamingState.INVALID_STREAMING_URL, "invalid streaming url");
            return false;
        }
        if (!mStreaming) {
            mStreaming = true;
            notifyState(StreamingState.CONNECTING, null);
            notifyState(StreamingState.STREAMING, null);
        }
        return true;
    }

    public boolean stopStreaming() {
        if (!mStreaming) {
            return false;
        }
        mStreaming = false;
        notifyState(StreamingState.SHUTDOWN, null);
        return true;
    }

    public boolean switchCamera() {
        if (!mResumed) {
            return false;
        }
        notifyState(StreamingState.CAMERA_SWITCHED, null);
        return true;
    }

    public boolean turnLightOn() {
        mLightOn = true;
        return true;
    }

    public boolean turnLightOff() {
        mLightOn = false;
        return true;
    }

    public void destroy() {
        mStreaming = false;
        mResumed = false;
        mDestroyed = true;
        mStateListener = null;
        mSessionListener = null;
        mStreamStatusCallback = null;
        mAudioSourceCallback = null;
    }

    /** States reach the listener on the main thread. */
    private void notifyState(final StreamingState state, final Object extra) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                StreamingStateChangedListener listener = mStateListener;
                if (listener != null) {
                    listener.onStateChanged(state, extra);
                }
            }
        });
    }
}
