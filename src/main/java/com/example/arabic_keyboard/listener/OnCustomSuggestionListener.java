/*
 * Single-method callback handed the chosen suggestion as an untyped Object.
 */
package com.example.arabic_keyboard.listener;

public interface OnCustomSuggestionListener {
    void onSelectSuggestion(Object suggestion);
}
