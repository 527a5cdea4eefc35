/*
 * Scans a plain string with the platform Patterns for web addresses, e-mail addresses and phone
 * numbers, as selected by Linkify's mask bits, and sets a LinkSpan on each match in the matching
 * SpannableStringBuilder. Kinds are applied in that order, and a match whose range already holds a
 * LinkSpan is skipped, so earlier kinds win. Spans report clicks and long presses to the listener
 * with the matched text.
 */
package com.galdeza.libs.emoj.widget.autolink;

import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns web addresses, e-mail addresses and phone numbers (Linkify's WEB_URLS, EMAIL_ADDRESSES,
 * PHONE_NUMBERS masks) into clickable links that report to an OnSpanClickListener.
 */
public class CNLLinkify {

    /**
     * @param text the plain text of out
     * @return whether a link was added
     */
    public static boolean addLinks(String text, SpannableStringBuilder out, int mask, ColorStateList linkColor,
                                   ColorStateList bgColor, OnSpanClickListener listener) {
        boolean added = false;
        // |= keeps each kind running even after an earlier one found links. Mask
        // WEB_URLS|PHONE_NUMBERS (1|4 = 5) runs web and phone but not e-mail.
        if ((mask & Linkify.WEB_URLS) != 0) added |= add(text, out, Patterns.WEB_URL, linkColor, bgColor, listener);
        if ((mask & Linkify.EMAIL_ADDRESSES) != 0) added |= add(text, out, Patterns.EMAIL_ADDRESS, linkColor, bgColor, listener);
        if ((mask & Linkify.PHONE_NUMBERS) != 0) added |= add(text, out, Patterns.PHONE, linkColor, bgColor, listener);
        return added;
    }

    private static boolean add(String text, SpannableStringBuilder out, Pattern pattern, ColorStateList linkColor,
                               ColorStateList bgColor, OnSpanClickListener listener) {
        boolean added = false;
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            // Any LinkSpan already in this range, from an earlier kind, blocks the match, so no
            // text carries two links.
            if (out.getSpans(matcher.start(), matcher.end(), LinkSpan.class).length > 0) continue;
            // The indexes come from text and are used on out, which is why text must be out's
            // plain text. Exclusive bounds keep text typed at a link's edges outside it.
            out.setSpan(new LinkSpan(matcher.group(), linkColor, bgColor, listener), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            added = true;
        }
        return added;
    }

    /**
     * A link; long presses come through LinkTouchMovementMethod.
     */
    static class LinkSpan extends ClickableSpan {
        /**
         * The matched text, passed to the listener as whichField.
         */
        final String field;
        private final ColorStateList linkColor;
        private final ColorStateList bgColor;
        private final OnSpanClickListener listener;

        LinkSpan(String field, ColorStateList linkColor, ColorStateList bgColor, OnSpanClickListener listener) {
            this.field = field;
            this.linkColor = linkColor;
            this.bgColor = bgColor;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) listener.onSpanClick(field);
        }

        /**
         * Not part of ClickableSpan. It is called by LinkTouchMovementMethod.
         */
        void onLongClick() {
            if (listener != null) listener.onSpanLongClick(field);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the default colour of each state list is used. A null list leaves that colour
            // as the paint has it, and links are never underlined.
            if (linkColor != null) ds.setColor(linkColor.getDefaultColor());
            if (bgColor != null) ds.bgColor = bgColor.getDefaultColor();
            ds.setUnderlineText(false);
        }
    }
}
