/*
 * No-argument callback for the soft keyboard having been closed.
 */
package com.example.arabic_keyboard.emojies.listeners;

public interface OnSoftKeyboardCloseListener {
    void onKeyboardClose();
}
