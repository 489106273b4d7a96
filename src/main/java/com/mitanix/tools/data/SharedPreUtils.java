/*
 * Static helpers that open one private preferences file by name on every call. They write with
 * apply and read with a caller-given default.
 */
package com.mitanix.tools.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file.
 */
public class SharedPreUtils {
    /**
     * Every helper reads and writes only this file.
     */
    private static final String FILE_NAME = "xlcw_sdk_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background, but a getBoolean made right after already sees
        // the new value in memory.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        // defValue is returned when the key was never stored.
        return sp(context).getString(key, defValue);
    }
}
