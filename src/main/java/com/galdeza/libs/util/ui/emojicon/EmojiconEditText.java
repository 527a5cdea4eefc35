/*
 * An EditText that installs one input filter to rewrite bracketed codes when a whole inserted
 * chunk has that shape. A chunk of exactly six characters is read as four hex digits and replaced
 * by the single char with that code. Longer or shorter bracketed chunks are replaced only when
 * EmojiconParser.emojis has them as a key.
 */
package com.galdeza.libs.util.ui.emojicon;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 带表情显示的EditText
 */
public class EmojiconEditText extends EditText {
    private int emojiSize;
    private InputFilter emojiFilter;
    private static final String CLASS_NAME = EmojiconEditText.class.getName();

    /**
     * The filter is built after super so that getTextSize already reflects any size given in the
     * XML attributes.
     */
    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEmojiFilter(attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEmojiFilter(attrs);
    }

    /**
     * 过滤emoji表情
     *
     * @param attrs
     */
    private void initEmojiFilter(AttributeSet attrs) {
        emojiSize = (int) getTextSize();
        // The compound assignment multiplies as float and truncates back to int, so a text size of
        // 20 gives 24 and 15 gives 18.
        emojiSize *= 1.2F;
        emojiFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String temp = source.toString();
                // The test runs on the whole source string, not on the start..end range, so only
                // an insertion that is entirely one bracketed code is rewritten.
                if (temp.length() > 2 && temp.substring(0, 1).equals("[") && temp.substring(temp.length() - 1, temp.length()).equals("]")) {
                    String name = temp.substring(1, temp.length() - 1);
                    if (temp.length() == 6) {
                        // Bracketed text that is not hex (e.g. "[zzzz]") is kept as typed.
                        try {
                            // For example "[0041]" yields name "0041", key 0x41 and the result
                            // "A"; the cast to char keeps the low 16 bits, which four hex digits
                            // always fit.
                            int key = Integer.parseInt(name, 16);
                            char test = (char) key;
                            return Character.toString(test);
                        } catch (NumberFormatException e) {
                            return null;
                        }
                    } else {
                        // The table lookup uses the full text including the brackets, while
                        // toEmoji receives the inner text parsed as hex.
                        if (EmojiconParser.emojis.keySet().contains(temp)) {
                            return EmojiconParser.toEmoji(Integer.parseInt(name, 16));
                        }
                    }
                }
                // Returning null tells the framework to insert the source unchanged.
                return null;
            }
        };
        // setFilters replaces the whole filter array, so after construction this filter is the
        // only one on the view.
        setFilters(new InputFilter[]{emojiFilter});
    }
}
