/*
 * Edit text that replaces the paste menu actions and keeps the cursor inside any length limit.
 * Paste actions go to paste(), which writes every clipboard item into the current selection
 * without line breaks and then zeroes a static TextView timestamp through changeText. setFilters
 * and setText both move the cursor once text or filters change, taking the limit from the first
 * filter's private mMax through getMax.
 */
package com.galdeza.libs.emoj.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class SimpleEditText extends AppCompatEditText {
    public SimpleEditText(Context context) {
        super(context);
    }

    public SimpleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean hasSelection() {
        // A selection needs a set start that differs from the end, so no cursor (start -1) or a
        // collapsed cursor such as 4..4 gives false.
        final int selectionStart = Selection.getSelectionStart(getText());
        final int selectionEnd = Selection.getSelectionEnd(getText());
        return selectionStart >= 0 && selectionStart != selectionEnd;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Both paste entries return true so the default paste never runs, and every other id goes
        // to the superclass.
        switch (id) {
            case android.R.id.paste:
                paste(false);
                return true;
            case android.R.id.pasteAsPlainText:
                paste(true);
                return true;
            default:
                return super.onTextContextMenuItem(id);
        }
    }

    @SuppressWarnings("SameParameterValue")
    private <T> void changeText(final String name, final Class<T> clazz, final T value) {
        // Writes only when the TextView field exists, has exactly the type clazz and is static;
        // any reflection failure is logged and ignored.
        if (TextUtils.isEmpty(name) || clazz == null) return;

        try {
            Class<?> editorClass = Class.forName("android.widget.TextView");
            Field field = editorClass.getDeclaredField(name);

            if (field.getType() != clazz) return;

            field.setAccessible(true);
            boolean isStatic = Modifier.isStatic(field.getModifiers());
            boolean filed = field.get(editorClass) != null;

            if (isStatic && filed) field.set(null, value);
            field.setAccessible(false);
        } catch (Exception e) {
            Log.e("Exception", "", e);
        }
    }

    /**
     * 粘贴操作，兼容性改善处理
     */
    private void paste(boolean asPlainText) {
        // Without focus the target range is the whole text, so a paste replaces everything.
        CharSequence src = getText();
        int selectionStart = 0;
        int selectionEnd = src.length();

        if (isFocused()) {
            final int start = getSelectionStart();
            final int end = getSelectionEnd();
            // The bounds are ordered and clamped to zero, since a backwards selection has its
            // start after its end.
            selectionStart = Math.max(0, Math.min(start, end));
            selectionEnd = Math.max(0, Math.max(start, end));
        }

        ClipboardManager clipboard = (ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();

        if (clip != null) {
            // The first non-null item replaces the range, and each later one is inserted at the
            // cursor after a newline.
            boolean ok = false;
            for (int i = 0; i < clip.getItemCount(); i++) {
                CharSequence paste;

                if (asPlainText) {
                    paste = clip.getItemAt(i).coerceToStyledText(getContext());
                } else {
                    paste = clip.getItemAt(i).coerceToText(getContext());
                    if (paste instanceof Spanned) paste = paste.toString();
                }

                if (paste != null) {
                    // Line breaks are dropped: with "hello" selected from 1 to 3, the item "a\nb"
                    // gives "hablo".
                    String pastes = paste.toString().replaceAll("[\r\n]", "");
                    if (!ok) {
                        ok = true;
                        // The cursor is set to the range end first, because later items are
                        // inserted at getSelectionEnd().
                        Selection.setSelection((Spannable) src, selectionEnd);
                        ((Editable) src).replace(selectionStart, selectionEnd, pastes);
                    } else {
                        ((Editable) src).insert(getSelectionEnd(), "\n");
                        ((Editable) src).insert(getSelectionEnd(), pastes);
                    }
                }
            }
            changeText("sLastCutCopyOrTextChangedTime", long.class, 0L);
        }
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        super.setFilters(filters);

        CharSequence text = getSimpleText();
        if (TextUtils.isEmpty(text)) return;

        if (filters.length == 0) {
            setSelection(text.length());
        } else {
            // Only the first filter is read, and a max of 0 skips both steps. Example: 12
            // characters with max 10 put the cursor at 10 and keep the first 10 characters.
            int max = getMax(filters[0]);
            int length = text.length();

            if (max > 0) setSelection(Math.min(length, max));
            if (max > 0 && length > max) setText(text.subSequence(0, max));
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (TextUtils.isEmpty(text)) return;

        // The cursor goes to the end, or to the text length capped by the first filter's limit.
        if (getFilters().length == 0) {
            setSelection(text.length());
        } else {
            int max = getMax(getFilters()[0]);
            if (max > 0 && text.length() > 0) setSelection(Math.min(text.length(), max));
        }
    }

    /**
     * Reads the private int mMax of the filter by reflection; a filter class without it yields 0
     * and a logged exception.
     */
    private int getMax(InputFilter filterMaxLength) {
        int max = 0;
        try {
            Field filed = filterMaxLength.getClass().getDeclaredField("mMax");
            filed.setAccessible(true);
            max = (int) filed.get(filterMaxLength);
            filed.setAccessible(false);
        } catch (Exception e) {
            Log.e("Exception", "", e);
        }
        return max;
    }

    /**
     * Reads TextView's private mText by reflection, and any failure gives "".
     */
    private CharSequence getSimpleText() {
        CharSequence simpleText = "";
        try {
            Field mText = TextView.class.getDeclaredField("mText");
            mText.setAccessible(true);
            simpleText = (CharSequence) mText.get(this);
            mText.setAccessible(false);
        } catch (Exception e) {
            Log.e("Exception", "", e);
        }
        return simpleText;
    }
}
