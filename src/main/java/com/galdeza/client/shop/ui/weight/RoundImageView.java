/*
 * ImageView that clips its drawing to a rectangle with fixed rounded corners. onLayout caches the
 * view size, and onDraw rebuilds the clip path from those cached values on every draw.
 */
package com.galdeza.client.shop.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片视图
 */
public class RoundImageView extends androidx.appcompat.widget.AppCompatImageView {


    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // API 18 以下硬件加速不支持 clipPath，改用软件绘制
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width=getWidth();
        height=getHeight();
    }
    /**
     * Both are zero until the first layout pass, so a draw before layout is not clipped.
     */
    float width,height;
    /**
     * The radius is in raw pixels, not dp, so corners look smaller on denser screens.
     */
    float raduis=12;
    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping happens only when both sides exceed the radius; a 10-pixel-wide view draws
        // square.
        if (width>raduis&&height>raduis){
            Path path=new Path();

            path.moveTo(raduis, 0);
            path.lineTo(width-raduis, 0);
            // Each corner is a quadratic curve whose control point is the rectangle's corner,
            // which approximates a quarter circle.
            path.quadTo(width, 0, width, raduis);
            path.lineTo(width, height-raduis);
            path.quadTo(width, height, width-raduis, height);
            path.lineTo(raduis, height);
            path.quadTo(0, height, 0, height-raduis);
            path.lineTo(0, raduis);
            path.quadTo(0, 0, raduis, 0);

            canvas.clipPath(path);
        }

        super.onDraw(canvas);
    }
}
