// Stand-in for BGAQRCode's zbar ZBarView (cn.bingoogolapple.qrcode, not served): a plain stand-in for the camera scanner; handed pictures are decoded with ZXing instead of ZBar.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
