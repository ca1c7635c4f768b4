/*
 * Wraps one static preferences file for flags shared across the app. init must run before either
 * accessor, because both use the static field it sets and would hit a null reference otherwise.
 */
package com.example.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;

/** App-wide flags such as ISLOCK; set up once by the application. */
public class Rabada_SharedPreferencesUtil {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("lockscreen", Context.MODE_PRIVATE);
    }

    public static void setBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }
}
