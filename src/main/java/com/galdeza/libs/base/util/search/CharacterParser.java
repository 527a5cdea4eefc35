/*
 * Turns Chinese characters into lower-case pinyin without tone marks through pinyin4j, keeping
 * other characters unchanged. A single shared instance holds the text to spell, so a caller must
 * call setResource before getSpelling, and every caller shares that text. spell is also used by
 * FirstLetterUtil with its own format.
 */
package com.galdeza.libs.base.util.search;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells a text in pinyin (lower case, no tones); other characters stay as they are.
 */
public class CharacterParser {
    private static final CharacterParser instance = new CharacterParser();
    /**
     * Built once and set up in the constructor, so all calls on the instance use lower case
     * without tones.
     */
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
    private String resource = "";

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static CharacterParser getInstance() {
        return instance;
    }

    public void setResource(String resource) {
        // Null is stored as "", so getSpelling then returns "" rather than failing.
        this.resource = resource == null ? "" : resource;
    }

    public String getSpelling() {
        StringBuilder sb = new StringBuilder();
        // Each char is spelled on its own and the results are joined with no separator, so "张a"
        // gives "zhanga".
        for (char c : resource.toCharArray()) {
            sb.append(spell(c, format));
        }
        return sb.toString();
    }

    static String spell(char c, HanyuPinyinOutputFormat format) {
        try {
            // pinyin4j returns null for a char that has no pinyin, such as a Latin letter or a
            // digit, and that char is then kept as it is.
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (pinyin != null && pinyin.length > 0) {
                // A char with several readings yields several spellings, and only the first one is
                // used.
                return pinyin[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // falls through to the character itself
        }
        return String.valueOf(c);
    }
}
