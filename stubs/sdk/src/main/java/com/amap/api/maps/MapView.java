// Stand-in for AMap's MapView (its renderer needs native code): a plain view that draws the markers over a plain background, takes taps and drags, and keeps its AMap's state.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downY;
    private boolean dragged;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
        setClickable(true);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty, as are the lifecycle calls below; AMap's MapView drives its map renderer through
     * them.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (right > left && bottom > top) post(map::onLoaded);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        paint.setColor(Color.rgb(0xE0, 0x30, 0x30));
        // Markers appear as red circles with their icons ignored, whereas AMap draws each marker's
        // icon.
        for (Marker marker : map.getMapScreenMarkers()) {
            int[] pixels = marker.getPixels();
            Point p = pixels != null ? new Point(pixels[0], pixels[1])
                    : marker.getPosition() != null ? projection.toScreenLocation(marker.getPosition()) : null;
            if (p != null) canvas.drawCircle(p.x, p.y, 12, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                dragged |= Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop;
                return true;
            case MotionEvent.ACTION_UP:
                Projection projection = map.getProjection();
                if (!dragged) {
                    map.onClick(projection.fromScreenLocation(new Point((int) event.getX(), (int) event.getY())));
                    performClick();
                } else if (map.getUiSettings().isScrollGesturesEnabled()) {
                    // the point under the finger's start moves to where the finger was lifted
                    Point centre = new Point((int) (getWidth() / 2 - event.getX() + downX), (int) (getHeight() / 2 - event.getY() + downY));
                    // Pans only when the finger is lifted, and there is no pinch zoom; AMap pans
                    // during the drag and zooms by pinching.
                    map.moveCamera(CameraUpdateFactory.newLatLng(projection.fromScreenLocation(centre)));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
