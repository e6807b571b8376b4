package com.selredex.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Small values kept in the app's SharedPreferences file. */
public class SPUtils {

    private static final String FILE_NAME = "sp_utils";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Stores a String, Boolean, Integer, Long or Float under its own type; anything else as its text. */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /** The stored text, or "" when nothing is stored. */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    /** The stored flag, or false when nothing is stored. */
    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    /** The stored number, or 0 when nothing is stored. */
    public static long getLong(Context context, String key) {
        return sp(context).getLong(key, 0L);
    }
}
