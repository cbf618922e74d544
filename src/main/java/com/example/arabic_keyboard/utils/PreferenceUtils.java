package com.example.arabic_keyboard.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's and the keyboard's settings, one SharedPreferences file shared by every caller.
 */
public class PreferenceUtils {
    private static PreferenceUtils instance;
    private final Context application;
    private final SharedPreferences preferences;

    private PreferenceUtils(Context context) {
        // The application context, used both to open the file and for the identity check in
        // getInstance.
        application = context.getApplicationContext();
        preferences = application.getSharedPreferences("keyboard_settings", Context.MODE_PRIVATE);
    }

    /**
     * One instance for the application; another Application object (as each test under
     * Robolectric makes one) gets its own, over its own files.
     */
    public static synchronized PreferenceUtils getInstance(Context context) {
        // Compares by reference, so any other Application object gets a new instance.
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new PreferenceUtils(context);
        }
        return instance;
    }

    public void setValue(String key, boolean value) {
        // apply writes to disk later, but a get made right after already sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * A null value removes the key, so the getters answer their default again.
     */
    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Read each key with the type it was written with; SharedPreferences throws ClassCastException
     * otherwise.
     */
    public String getStringValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getIntValue(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public boolean getBoolanValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public float getFloatValue(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    /**
     * The theme stored under key; until one is chosen, the first built-in theme.
     */
    public String getCurrentTheme(String key) {
        return preferences.getString(key, Constants.THEME_BG.THEME_1);
    }
}
