/*
 * Static getters and setters over one private preference file named by PREFERENCE_NAME, which
 * every method reaches through getPreferences.
 */
package com.edu.best.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences helper. A missing "login" reads as -1 (not logged in), a missing string as null.
 */
public class PreferencesUtils {
    public static final String PREFERENCE_NAME = "com.edu.best";

    private static SharedPreferences getPreferences(Context context) {
        // Late network callbacks may pass a detached fragment's null activity.
        if (context == null) {
            context = AppUtils.getContext();
        }
        // MODE_PRIVATE keeps the file to this app.
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getString already sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // -1 is the default for every missing int key, not only "login".
        return getPreferences(context).getInt(key, -1);
    }
}
