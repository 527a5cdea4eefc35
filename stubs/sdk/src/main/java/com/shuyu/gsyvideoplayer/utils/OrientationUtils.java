// Stand-in for GSYVideoPlayer's OrientationUtils: turns the activity between portrait and landscape on request (no sensor listener here).
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.GSYBaseVideoPlayer;

public class OrientationUtils {

    private final Activity mActivity;
    private final GSYBaseVideoPlayer mVideoPlayer;
    private int mScreenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer videoPlayer) {
        mActivity = activity;
        mVideoPlayer = videoPlayer;
    }

    /** Turns to landscape from portrait, and back. */
    public void resolveByClick() {
        mScreenType = mScreenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        mActivity.setRequestedOrientation(mScreenType);
    }

    /** Nothing to release: this stand-in listens to no sensor. */
    public void releaseListener() {
    }

    public int getScreenType() {
        return mScreenType;
    }
}
