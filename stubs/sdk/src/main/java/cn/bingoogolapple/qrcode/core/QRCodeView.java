// Stand-in for BGAQRCode's QRCodeView (cn.bingoogolapple.qrcode, not served): a plain stand-in for the camera scanner, which keeps its state; a picture handed to decodeQRCode while spotting reaches the delegate.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

public abstract class QRCodeView extends RelativeLayout {

    private final View mScanBoxView;
    private Delegate mDelegate;
    private boolean mCameraStarted;
    private boolean mSpotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        mScanBoxView = new View(context);
        mScanBoxView.setBackgroundColor(0x3300FF00);
        int size = BGAQRCodeUtil.dp2px(context, 200);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(CENTER_IN_PARENT);
        addView(mScanBoxView, params);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void showScanRect() {
        mScanBoxView.setVisibility(View.VISIBLE);
    }

    public void hiddenScanRect() {
        mScanBoxView.setVisibility(View.GONE);
    }

    /** No camera is opened: only the state is kept. */
    public void startCamera() {
        mCameraStarted = true;
    }

    public void stopCamera() {
        stopSpot();
        mCameraStarted = false;
    }

    public void startSpot() {
        if (!mCameraStarted) {
            startCamera();
        }
        mSpotting = true;
    }

    public void stopSpot() {
        mSpotting = false;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /**
     * Takes the place of a camera frame: while spotting, decodes the picture and hands the text
     * (null when no code is found) to the delegate.
     */
    public void decodeQRCode(Bitmap bitmap) {
        if (!mSpotting) {
            return;
        }
        // Decodes on the calling thread and calls the delegate before returning; the library's
        // view decodes in a background task.
        String result = QRCodeDecoder.syncDecodeQRCode(bitmap);
        if (mDelegate != null) {
            mDelegate.onScanQRCodeSuccess(result);
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        /**
         * Never called in this stub, since no camera is opened; the library raises these from its
         * camera.
         */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
