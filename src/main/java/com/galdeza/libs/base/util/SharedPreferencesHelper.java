/*
 * Wraps one private preferences file, named after the package, in a process-wide singleton.
 * Getters return fixed defaults when a key is absent: empty string, false, 0 or 0L, unless a
 * default is passed. Every write opens an editor, changes one key or clears all, and calls apply,
 * so later reads see the change at once while the disk write happens in the background.
 */
package com.galdeza.libs.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Set;

public class SharedPreferencesHelper {
    protected SharedPreferences sharedPreferences;
    protected Context mContext;
    public static SharedPreferencesHelper instance;

    private SharedPreferencesHelper(Context context) {
        mContext = context;
        sharedPreferences = mContext.getSharedPreferences(mContext.getPackageName(),
                Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads cannot create two instances. A null context returns null,
     * and once the instance exists the context argument is ignored.
     */
    public static synchronized SharedPreferencesHelper getInstance(Context context) {
        if (context == null) return null;
        if (null == instance) {
            // The application context is kept so that the singleton does not hold an Activity
            // alive.
            instance = new SharedPreferencesHelper(context.getApplicationContext());
        }
        return instance;
    }

    public String getValue(String key) {
        return sharedPreferences.getString(key, "");
    }

    public Boolean getBoolValue(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public Boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * A value of another type stored under the same key makes these getters throw
     * ClassCastException.
     */
    public Long getLong(String key) {
        return sharedPreferences.getLong(key, 0L);
    }

    public int getIntValue(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public int getIntValue(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * A null Boolean value throws NullPointerException when putBoolean unboxes it.
     */
    public void setValue(String key, Boolean value) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void setValue(String key, String value) {
        Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void setValue(String key, int value) {
        Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void setValue(String key, long value) {
        Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void remove(String key) {
        Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }

    public void clear() {
        Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    public Set<String> getSaveKeys() {
        return sharedPreferences.getAll().keySet();
    }

    public boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

}
