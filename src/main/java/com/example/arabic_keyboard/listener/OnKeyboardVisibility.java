/*
 * Single-method callback handed a keyboard visibility value as an int.
 */
package com.example.arabic_keyboard.listener;

public interface OnKeyboardVisibility {
    void onKeyboardVisibility(int visibility);
}
