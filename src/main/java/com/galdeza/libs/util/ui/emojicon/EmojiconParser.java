package com.galdeza.libs.util.ui.emojicon;

import java.util.HashMap;
import java.util.Map;

/**
 * Emoji codes as typed in text, "[1f600]" (hex code point in brackets), and the emoji they stand
 * for: the Unicode emoticons block U+1F600..U+1F64F.
 */
public class EmojiconParser {
    public static final Map<String, String> emojis = new HashMap<>();

    static {
        // That is 80 entries with lowercase hex keys, e.g. 0x1f600 gives the key "[1f600]".
        for (int codePoint = 0x1f600; codePoint <= 0x1f64f; codePoint++) {
            emojis.put("[" + Integer.toHexString(codePoint) + "]", toEmoji(codePoint));
        }
    }

    public static String toEmoji(int codePoint) {
        // These code points are above U+FFFF, so each emoji is a surrogate pair of two chars.
        return new String(Character.toChars(codePoint));
    }
}
