/*
 * A LinearLayout that calls one registered listener with its new bounds when a layout pass changes
 * its size or position and moves its top edge by more than 5 pixels.
 */
package com.galdeza.module.stream.ui.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class StreamInputLayout extends LinearLayout {

    /**
     * Top edge from the previous layout pass; starts at 0.
     */
    private int topPre;

    public StreamInputLayout(Context context) {
        this(context, null);
    }

    public StreamInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public StreamInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private InputLayoutChangedListener inputLayoutChangedListener;

    public interface InputLayoutChangedListener {
        void onChanged(int left, int top, int right, int bottom);
    }

    public void setInputLayoutChangedListener(InputLayoutChangedListener listener) {
        this.inputLayoutChangedListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Example: a top moving from 1000 to 998 is ignored, while 1000 to 300 triggers the
            // callback.
            if (inputLayoutChangedListener != null && Math.abs(topPre - t) > 5) {
                inputLayoutChangedListener.onChanged(l, t, r, b);
            }
        }
        // Updated on every pass, even when bounds did not change, so the next comparison uses the
        // latest top.
        topPre = t;
    }
}
