/*
 * Stores every value as a string in one private SharedPreferences file that all callers share.
 */
package com.mitanix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The channel's saved values, such as the login result's openid and token.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Values are kept as strings; null removes the key.
     */
    public static void setParam(Context context, String key, Object object) {
        // String.valueOf turns 42 into "42". apply updates memory at once and writes the file in
        // the background.
        sp(context).edit().putString(key, object == null ? null : String.valueOf(object)).apply();
    }

    /**
     * Returns defValue when the key was never set or has been removed.
     */
    public static String getParam(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }
}
