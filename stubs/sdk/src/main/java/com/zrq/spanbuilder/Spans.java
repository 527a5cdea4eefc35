// Stand-in for SpanBuilder's Spans: styled text built piece by piece; each style applies to the piece of text added last.
package com.zrq.spanbuilder;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Spans extends SpannableStringBuilder {

    private Spans() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private final List<CharSequence> mTexts = new ArrayList<>();
        private final List<List<Object>> mSpans = new ArrayList<>();

        Builder() {
        }

        /** Starts a new piece; null adds nothing visible. */
        public Builder text(CharSequence text) {
            mTexts.add(text == null ? "" : text);
            mSpans.add(new ArrayList<>());
            return this;
        }

        private Builder span(Object span) {
            if (mSpans.isEmpty()) {
                text("");
            }
            mSpans.get(mSpans.size() - 1).add(span);
            return this;
        }

        /** Text size in sp. */
        public Builder size(int size) {
            return span(new AbsoluteSizeSpan(size, true));
        }

        public Builder color(int color) {
            return span(new ForegroundColorSpan(color));
        }

        /** Makes the piece clickable; the TextView is set to follow links. */
        public Builder click(TextView textView, ClickableSpan clickableSpan) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            return span(clickableSpan);
        }

        public Builder deleteLine() {
            return span(new StrikethroughSpan());
        }

        public Spans build() {
            Spans spans = new Spans();
            for (int i = 0; i < mTexts.size(); i++) {
                int start = spans.length();
                spans.append(mTexts.get(i));
                for (Object span : mSpans.get(i)) {
                    spans.setSpan(span, start, spans.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return spans;
        }
    }
}
