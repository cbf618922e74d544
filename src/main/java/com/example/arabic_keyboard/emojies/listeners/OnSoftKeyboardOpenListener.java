/*
 * Single-method callback handed the soft keyboard's height when it opens.
 */
package com.example.arabic_keyboard.emojies.listeners;

public interface OnSoftKeyboardOpenListener {
    void onKeyboardOpen(int keyBoardHeight);
}
