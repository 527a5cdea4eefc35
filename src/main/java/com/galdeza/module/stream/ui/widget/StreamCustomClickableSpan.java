/*
 * A clickable text span that paints its text in a fixed colour, with an optional underline, and
 * passes clicks to an optional listener. Each click is wrapped in NBSActionInstrumentation enter
 * and exit hooks.
 */
package com.galdeza.module.stream.ui.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class StreamCustomClickableSpan extends ClickableSpan {

    private Context context;
    private int color;
    private boolean underLineText;
    private View.OnClickListener listener;

    public StreamCustomClickableSpan(Context context, int color, boolean underLineText, View.OnClickListener listener) {
        this.context = context;
        this.color = color;
        this.underLineText = underLineText;
        this.listener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass applies the default link colour and underline first. The next two lines
        // then override both.
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(underLineText);
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        // With a null listener, a click only records the instrumentation enter and exit.
        if (listener != null) {
            listener.onClick(widget);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
