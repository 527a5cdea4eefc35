/*
 * Builds the initials of a text: each char is spelled through CharacterParser.spell in lower case
 * without tones, and the first char of each spelling is kept, so a non-Chinese char stands for
 * itself.
 */
package com.galdeza.libs.base.util.search;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class FirstLetterUtil {
    /**
     * The first pinyin letter of each character (other characters as they are), so "张三" gives
     * "zs".
     */
    public static String getFirstLetter(String text) {
        // A new format on each call, so this method does not depend on the shared CharacterParser
        // instance.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        // Null text gives "".
        if (text != null) {
            for (char c : text.toCharArray()) {
                sb.append(CharacterParser.spell(c, format).charAt(0));
            }
        }
        return sb.toString();
    }
}
