package com.galdeza.libs.emoj.core;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Typing expressions into an edit text, and the list of recent ones.
 */
public class ExpressionTransformEngine {

    /**
     * Puts the expression in place of the selection (at the cursor).
     */
    public static void input(EditText editText, String value) {
        if (editText == null || value == null) return;
        Editable text = editText.getText();
        // A selection of -1 (none set) becomes 0, the start.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        // min and max because the selection may run backwards.
        text.replace(Math.min(start, end), Math.max(start, end), value);
    }

    /**
     * Deletes what stands before the cursor, as the delete key does (a whole emoji at once).
     */
    public static void delete(EditText editText) {
        if (editText == null) return;
        // Sent as a delete key press, so the editor removes a whole surrogate pair or emoji rather
        // than half of one.
        editText.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL));
    }

    /**
     * Puts the expression first in recent (in place), the others moving one down; one already in
     * the list moves up instead of standing twice.
     */
    public static void addRecentExpression(String[] recent, String str) {
        // Changes recent in place and keeps its length.
        if (recent == null || recent.length == 0 || str == null) return;
        // If str is not found, the last entry falls off. For example, ["a","b","c"] plus "d" gives
        // ["d","a","b"].
        int from = recent.length - 1;
        for (int i = 0; i < recent.length; i++) {
            if (str.equals(recent[i])) {
                from = i;
                break;
            }
        }
        // Moves entries 0 to from-1 down one place, overwriting recent[from]. For example,
        // ["a","b","c"] plus "c" gives ["c","a","b"].
        System.arraycopy(recent, 0, recent, 1, from);
        recent[0] = str;
    }
}
