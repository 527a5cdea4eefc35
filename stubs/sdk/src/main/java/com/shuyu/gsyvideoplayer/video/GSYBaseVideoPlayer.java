// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer: no video renderer here; a dark frame that keeps its url, title and play state and shows them, with back and full-screen buttons.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class GSYBaseVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    protected String mUrl;
    protected String mTitle;
    protected boolean mCacheWithPlay;
    protected boolean mIsTouchWiget;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected VideoAllCallBack mVideoAllCallBack;
    private final TextView mStateView;
    private final TextView mBackButton;
    private final TextView mFullscreenButton;

    public GSYBaseVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mStateView = label(context, Gravity.CENTER);
        mBackButton = label(context, Gravity.TOP | Gravity.START);
        mBackButton.setText("返回");
        mFullscreenButton = label(context, Gravity.BOTTOM | Gravity.END);
        mFullscreenButton.setText("全屏");
        GSYVideoManager.register(this);
        showState();
    }

    private TextView label(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    private void showState() {
        String state = mCurrentState == CURRENT_STATE_PLAYING ? "播放中"
                : mCurrentState == CURRENT_STATE_PAUSE ? "已暂停" : "未播放";
        mStateView.setText((mTitle == null || mTitle.isEmpty() ? "" : mTitle + "\n")
                + (mUrl == null ? "" : mUrl + "\n") + state);
    }

    private void setState(int state) {
        mCurrentState = state;
        showState();
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCacheWithPlay = cacheWithPlay;
        mTitle = title;
        setState(CURRENT_STATE_NORMAL);
        return true;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    /**
     * The flag is only stored here, unlike the library, where touch gestures on the player seek or
     * change volume and brightness.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /**
     * The state is set to playing at once here and nothing is decoded, unlike the library, which
     * first prepares the media from mUrl, so no preparing state shows in this stub.
     */
    public void startPlayLogic() {
        setState(CURRENT_STATE_PLAYING);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            setState(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setState(CURRENT_STATE_PLAYING);
        }
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    /** Stops playing; called by GSYVideoManager.releaseAllVideos. */
    public void release() {
        setState(CURRENT_STATE_NORMAL);
    }
}
