/*
 * AppCompatTextView with no behaviour of its own beyond pass-through constructors and a String
 * overload of setText.
 */
package com.galdeza.libs.emoj.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows one expression (emoji) of the panel.
 */
public class ExpressionEmojTextView extends AppCompatTextView {

    public ExpressionEmojTextView(Context context) {
        super(context);
    }

    public ExpressionEmojTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpressionEmojTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A call with a String argument resolves to this overload at compile time. It sets the text
     * through the CharSequence path.
     */
    public void setText(String text) {
        super.setText(text);
    }
}
