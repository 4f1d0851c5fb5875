/*
 * Reads and writes one private preferences file, so every key from every caller shares the same
 * namespace.
 */
package com.welvorix.worker.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具
 */
public class HelpUtils {

    private static final String PREFERENCE_NAME = "welvorix_worker_config";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveConfigBooleanPreference(Context context, String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getConfigBooleanPreference(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        // Uses the same in-memory-first, background write as the boolean setter.
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * 未保存过时返回 ""
     */
    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }
}
