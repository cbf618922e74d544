/*
 * No-argument callback for the emoji popup having been dismissed.
 */
package com.example.arabic_keyboard.emojies.listeners;

public interface OnEmojiPopupDismissListener {
    void onEmojiPopupDismiss();
}
