/*
 * Adds no behaviour to AppCompatEditText. The constructors only pass through, and the two-argument
 * one is the one used when the view is inflated from XML.
 */
package com.galdeza.libs.emoj.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit text that expressions (emoji) are typed into, see ExpressionTransformEngine.
 */
public class ExpressionEditText extends AppCompatEditText {

    public ExpressionEditText(Context context) {
        super(context);
    }

    public ExpressionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpressionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
