/*
 * Stores and reads app settings in one private preferences file, picking the typed
 * SharedPreferences call from the runtime type of the value or the default. put and
 * getSharedPreference must use the same type for a given key.
 */
package com.ixrazo.sanheapplication.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的配置，保存在同一个 SharedPreferences 文件中。
 */
public class SharedPreferencesHelper {
    private static final String FILE_NAME = "sanhe_config";
    private final SharedPreferences sharedPreferences;

    public SharedPreferencesHelper(Context context) {
        sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, such as String, is stored as its toString text; null stores a null
            // string.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background, so a read right after
        // this sees the new value.
        editor.apply();
    }

    /**
     * 按默认值的类型读取，没有保存过时返回默认值
     */
    public Object getSharedPreference(String key, Object defaultObject) {
        if (defaultObject instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultObject);
        }
        // Reached for a String or null default; the cast throws ClassCastException for any other
        // type.
        return sharedPreferences.getString(key, (String) defaultObject);
    }
}
