/*
 * Wraps one private SharedPreferences file opened by name; getString returns an empty string, not
 * null, for a missing key.
 */
package com.galdeza.libs.base.down.widget;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads a named shared-preferences file.
 */
public class SpSharePerUtil {
    private final SharedPreferences preferences;

    public SpSharePerUtil(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
