/*
 * No-argument callback run when a font entry is clicked.
 */
package com.example.arabic_keyboard.listener;

public interface ChangeLanguageOnFontClickListener {
    void onFontClicked();
}
