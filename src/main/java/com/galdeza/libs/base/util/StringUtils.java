package com.galdeza.libs.base.util;

import android.text.TextUtils;

import java.util.Locale;

public class StringUtils {

    public static boolean isEmpty(String str) {
        // Whitespace-only text and the literal text "null" count as empty too.
        return TextUtils.isEmpty(str) || str.trim().isEmpty() || "null".equals(str);
    }

    /**
     * A count as shown: the server's own text when it sends one, else 1.2万 from ten thousand up,
     * else the number.
     */
    public static String getNumDiff(int diff, String diffDesc) {
        // The server's text wins even when diff is large.
        if (!TextUtils.isEmpty(diffDesc)) {
            return diffDesc;
        }
        if (diff >= 10000) {
            // For example 12345 gives "1.2万". Locale.CHINA keeps '.' as the decimal sign whatever
            // the device locale is.
            return String.format(Locale.CHINA, "%.1f万", diff / 10000f);
        }
        return String.valueOf(diff);
    }
}
