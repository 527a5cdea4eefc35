/*
 * Caps a RecyclerView's measured height at a dimension read from the maxHeight styleable
 * attribute. When the attribute is set, onMeasure swaps the parent's height spec for an AT_MOST
 * spec of that size, so the list grows with its content until it reaches the cap.
 */
package com.galdeza.module.stream.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.module.stream.R;

/**
 * <pre>
 *     desc   : 支持最大高度的 RecyclerView
 * </pre>
 */
public class MaxHeightRecyclerView extends RecyclerView {
    // -1 means no maximum height was configured
    private float mMaxHeight = -1;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView, 0, defStyleAttr);
        int indexCount = typedArray.getIndexCount();
        // Only attributes present in the TypedArray are visited, so mMaxHeight stays at -1 when
        // maxHeight is absent from the layout.
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.MaxHeightRecyclerView_maxHeight) {
                mMaxHeight = typedArray.getDimension(attr, -1);
            }
        }
        // recycle returns the TypedArray to the framework pool, so it must not be read after this
        // line.
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int height = View.MeasureSpec.getSize(heightSpec);
        // A configured 0 still counts as a cap, because the test is greater than -1. The new spec
        // ignores the parent's mode and size: under an EXACTLY 500px spec with a 300.7px cap,
        // content may measure up to 300px, since the cast truncates.
        if (mMaxHeight > -1) {
            heightSpec = View.MeasureSpec.makeMeasureSpec((int) Float.valueOf(mMaxHeight).intValue(), View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
