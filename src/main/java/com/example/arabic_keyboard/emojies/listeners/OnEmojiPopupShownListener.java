/*
 * No-argument callback for the emoji popup having been shown.
 */
package com.example.arabic_keyboard.emojies.listeners;

public interface OnEmojiPopupShownListener {
    void onEmojiPopupShown();
}
