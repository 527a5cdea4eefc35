// Stand-in for PLDroidPlayer's PLVideoTextureView (com.pili.pldroid.player, not served): plain stand-in for the video player, which keeps its path, options and play state and decodes nothing.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnInfoListener;

public class PLVideoTextureView extends FrameLayout {

    public static final int ASPECT_RATIO_FIT_PARENT = 1;

    private AVOptions mAVOptions;
    private View mBufferingIndicator;
    private int mDisplayAspectRatio = ASPECT_RATIO_FIT_PARENT;
    private boolean mLooping;
    private String mVideoPath;
    private PLOnInfoListener mOnInfoListener;
    private PLOnBufferingUpdateListener mOnBufferingUpdateListener;
    private PLOnCompletionListener mOnCompletionListener;
    private boolean mPlaying;
    private boolean mRenderingStarted;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public void setAVOptions(AVOptions options) {
        mAVOptions = options;
    }

    public void setBufferingIndicator(View view) {
        mBufferingIndicator = view;
    }

    public void setDisplayAspectRatio(int ratio) {
        mDisplayAspectRatio = ratio;
    }

    /**
     * The flag is stored but never read in this stub, so nothing repeats. PLDroidPlayer restarts
     * playback at the end when looping is on.
     */
    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setVideoPath(String path) {
        mVideoPath = path;
        mPlaying = false;
        mRenderingStarted = false;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    /**
     * The listener is kept but never called, since nothing plays to an end here. PLDroidPlayer
     * calls it when playback completes.
     */
    public void setOnCompletionListener(PLOnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /** Nothing is decoded, so the length is unknown. */
    public long getDuration() {
        return 0;
    }

    /**
     * This is always 0 in this stub. PLDroidPlayer reports the current playback position.
     */
    public long getCurrentPosition() {
        return 0;
    }

    /**
     * Starts "playing" the path that was set: the buffering indicator is hidden and, the first
     * time, the listener hears that rendering started.
     */
    public void start() {
        if (mVideoPath == null) {
            return;
        }
        mPlaying = true;
        if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(View.GONE);
        }
        // The rendering-start event goes out at once, inside start(). PLDroidPlayer sends it only
        // after the first frame has been decoded and rendered.
        if (!mRenderingStarted) {
            mRenderingStarted = true;
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        }
    }

    public void pause() {
        mPlaying = false;
    }

    public void stopPlayback() {
        mPlaying = false;
        mRenderingStarted = false;
    }
}
