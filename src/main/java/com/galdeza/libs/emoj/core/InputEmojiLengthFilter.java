/*
 * Keeps a text within max code points, so an emoji made of a surrogate pair counts once. For each
 * edit it counts what remains of dest outside the replaced range, then lets the whole source
 * through, cuts it at a code point boundary, or drops it.
 */
package com.galdeza.libs.emoj.core;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits the text to max characters, an emoji (two chars of UTF-16) counting as one.
 */
public class InputEmojiLengthFilter implements InputFilter {

    private final int max;

    public InputEmojiLengthFilter(int max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The code points in dstart..dend are about to be replaced, so they are not counted as
        // kept.
        int kept = Character.codePointCount(dest, 0, dest.length()) - Character.codePointCount(dest, dstart, dend);
        int room = max - kept;
        int adding = Character.codePointCount(source, start, end);
        if (adding <= room) {
            // Null tells Android to accept the source unchanged.
            return null;
        }
        if (room <= 0) {
            return "";
        }
        // With max 5, dest "ab" plus one emoji (3 code points) and "xyz" typed at the end, room is
        // 2 and "xy" is kept. offsetByCodePoints never splits an emoji.
        return source.subSequence(start, Character.offsetByCodePoints(source, start, room));
    }
}
