/*
 * Wraps the private SharedPreferences file "xinhua_ko" with typed get and put calls; getInstance
 * makes a new wrapper each time, yet every wrapper reads and writes that same file.
 */
package com.lorsanex.xinhua_ko.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings file.
 */
public class SharedPrefs {
    private final SharedPreferences prefs;

    private SharedPrefs(Context context) {
        // Taking the application context means a wrapper never keeps an activity alive.
        prefs = context.getApplicationContext().getSharedPreferences("xinhua_ko", Context.MODE_PRIVATE);
    }

    public static SharedPrefs getInstance(Context context) {
        return new SharedPrefs(context);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        // Each put uses apply, so the value is readable at once and saved to disk later.
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
