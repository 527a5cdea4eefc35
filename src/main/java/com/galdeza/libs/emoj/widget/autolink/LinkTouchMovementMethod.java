/*
 * Extends the link movement method so that a touch held on a LinkSpan for at least the long-press
 * timeout calls the span's onLongClick instead of its click. Shorter touches go to
 * LinkMovementMethod, which clicks the span on release. One lazily made instance is shared by
 * every view that uses it.
 */
package com.galdeza.libs.emoj.widget.autolink;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Clicks on CNLLinkify's links, and long presses on them (held past the long-press time).
 */
public class LinkTouchMovementMethod extends LinkMovementMethod {

    private static LinkTouchMovementMethod sInstance;
    /**
     * Time of the last ACTION_DOWN, compared on the next ACTION_UP. It lives on the shared
     * instance.
     */
    private long downTime;

    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LinkTouchMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = event.getEventTime();
        } else if (action == MotionEvent.ACTION_UP
                && event.getEventTime() - downTime >= ViewConfiguration.getLongPressTimeout()) {
            CNLLinkify.LinkSpan span = spanAt(widget, buffer, event);
            if (span != null) {
                span.onLongClick();
                // Returning here keeps the superclass from also clicking the span on this release.
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private static CNLLinkify.LinkSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        // Turns view coordinates into layout coordinates by removing padding and adding scroll. A
        // touch at x=50 with 10 px left padding and no scroll gives 40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        // No layout yet means no span can be hit.
        if (layout == null) return null;
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        CNLLinkify.LinkSpan[] spans = buffer.getSpans(offset, offset, CNLLinkify.LinkSpan.class);
        // Only the first span at the offset is used.
        return spans.length > 0 ? spans[0] : null;
    }
}
