package com.galdeza.libs.emoj.widget;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file.
 */
public class SPHelper {

    private final SharedPreferences preferences;

    public SPHelper(Context context, String name) {
        // MODE_PRIVATE makes the file readable by this app only.
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * @return the value, "" when there is none
     */
    public String getString(String key) {
        // A key stored with another type makes getString throw ClassCastException.
        return preferences.getString(key, "");
    }

    /**
     * Stores the values (booleans, numbers as they are, anything else as its text) at once.
     */
    public void putValues(ContentValue... values) {
        SharedPreferences.Editor editor = preferences.edit();
        for (ContentValue value : values) {
            if (value.value instanceof Boolean) {
                editor.putBoolean(value.key, (Boolean) value.value);
            } else if (value.value instanceof Integer) {
                editor.putInt(value.key, (Integer) value.value);
            } else if (value.value instanceof Long) {
                editor.putLong(value.key, (Long) value.value);
            } else if (value.value instanceof Float) {
                editor.putFloat(value.key, (Float) value.value);
            } else {
                // Doubles, Strings and all other types go in as text. A null value removes the
                // key.
                editor.putString(value.key, value.value == null ? null : String.valueOf(value.value));
            }
        }
        // All values go in one edit. apply writes to disk in the background.
        editor.apply();
    }

    public static class ContentValue {
        final String key;
        final Object value;

        public ContentValue(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }
}
