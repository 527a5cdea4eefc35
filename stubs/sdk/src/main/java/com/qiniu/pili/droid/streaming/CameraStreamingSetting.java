// Stand-in for PLDroidMediaStreaming's CameraStreamingSetting (com.qiniu.pili.droid.streaming, not served): plain stand-in holding the camera settings; no camera is opened.
package com.qiniu.pili.droid.streaming;

public class CameraStreamingSetting {

    private int mCameraId;
    private boolean mContinuousFocusModeEnabled;
    private PREVIEW_SIZE_LEVEL mPrvSizeLevel = PREVIEW_SIZE_LEVEL.MEDIUM;
    private PREVIEW_SIZE_RATIO mPrvSizeRatio = PREVIEW_SIZE_RATIO.RATIO_16_9;
    private boolean mFrontCameraMirror;
    private boolean mFrontCameraPreviewMirror;

    public CameraStreamingSetting setCameraId(int cameraId) {
        mCameraId = cameraId;
        return this;
    }

    public CameraStreamingSetting setContinuousFocusModeEnabled(boolean enabled) {
        mContinuousFocusModeEnabled = enabled;
        return this;
    }

    public CameraStreamingSetting setCameraPrvSizeLevel(PREVIEW_SIZE_LEVEL level) {
        mPrvSizeLevel = level;
        return this;
    }

    public CameraStreamingSetting setCameraPrvSizeRatio(PREVIEW_SIZE_RATIO ratio) {
        mPrvSizeRatio = ratio;
        return this;
    }

    public CameraStreamingSetting setFrontCameraMirror(boolean mirror) {
        mFrontCameraMirror = mirror;
        return this;
    }

    public CameraStreamingSetting setFrontCameraPreviewMirror(boolean mirror) {
        mFrontCameraPreviewMirror = mirror;
        return this;
    }

    /**
     * The SDK's enum has further size levels, but this stub has only MEDIUM.
     */
    public enum PREVIEW_SIZE_LEVEL {
        MEDIUM
    }

    /**
     * The SDK also offers a 4:3 ratio, but this stub has only 16:9.
     */
    public enum PREVIEW_SIZE_RATIO {
        RATIO_16_9
    }
}
