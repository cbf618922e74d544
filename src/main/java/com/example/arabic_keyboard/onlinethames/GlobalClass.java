package com.example.arabic_keyboard.onlinethames;

import android.content.Context;

/**
 * Integer settings of the theme preview: the key text colour ("fontColor") and the key opacity
 * ("keyOpacity").
 */
public class GlobalClass {
    /**
     * A separate file from PreferenceUtils's "keyboard_settings", so these keys never clash with
     * that file's keys.
     */
    private static final String PREFS_NAME = "theme_preview";

    /**
     * Keeps nothing; each call goes through the context it is given.
     */
    public GlobalClass(Context context) {
    }

    public int getPreferencesInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public void setPreferencesInt(Context context, String key, int value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
