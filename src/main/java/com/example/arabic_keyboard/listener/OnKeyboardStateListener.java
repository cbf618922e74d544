/*
 * Two no-argument callbacks, one for the keyboard opening, one for closing.
 */
package com.example.arabic_keyboard.listener;

public interface OnKeyboardStateListener {
    void keyboardOpen();

    void keyboardClose();
}
