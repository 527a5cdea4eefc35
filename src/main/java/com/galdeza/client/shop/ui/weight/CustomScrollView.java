/*
 * A NestedScrollView that takes over a touch gesture once its vertical travel from the down point
 * passes the system touch slop. It also forwards every scroll position change to at most one
 * listener.
 */
package com.galdeza.client.shop.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

/**
 * 纵向滑动超过阈值时拦截触摸事件的ScrollView
 * 可以监听onScrollChanged()事件
 */
public class CustomScrollView extends NestedScrollView {
    private int downX;
    /**
     * Raw screen y of the last down event, the reference point for the move test.
     */
    private int downY;
    /**
     * Touch slop scaled for screen density, read once in each constructor.
     */
    private int mTouchSlop;  //系统常量 可以获得滑动时小的距离

    public CustomScrollView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 在拦截方法中根据down和move的y的差值，判断是否拦截事件分发
     *
     * @param ev
     * @return 是否拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getAction() is compared unmasked, so secondary-pointer actions match no case and go
        // straight to super.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                // Raw coordinates are used, so the view's own scrolling doesn't shift the
                // distance. For example, with slop 24, down at y 500 and a move to y 530 gives 30
                // > 24, so the gesture is intercepted. Horizontal travel is ignored.
                if (Math.abs(moveY - downY) > mTouchSlop) {   //如果y轴滑动比较大,则拦截其传递,自己处理
                    return true;
                }
        }
        // Below the slop, the parent's own intercept logic decides.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 滚动位置变化时回调监听器
     *
     * @param x    Current horizontal scroll origin.
     * @param y    Current vertical scroll origin.
     * @param oldx Previous horizontal scroll origin.
     * @param oldy Previous vertical scroll origin.
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Super runs first so the parent's scroll state is updated before the listener sees the
        // change.
        super.onScrollChanged(x, y, oldx, oldy);
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChanged(x, y, oldx, oldy);
        }
    }

    /**
     * A single listener that each set call replaces; null means no callback.
     */
    private OnScrollChangeListener onScrollChangeListener;

    public OnScrollChangeListener getOnScrollChangeListener() {
        return onScrollChangeListener;
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }


}
