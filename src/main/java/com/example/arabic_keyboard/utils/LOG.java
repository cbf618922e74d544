/*
 * Writes a message to the Android debug log under the given tag.
 */
package com.example.arabic_keyboard.utils;

import android.util.Log;

public class LOG {
    public static void CustomLog(String tag, String message) {
        Log.d(tag, message);
    }
}
