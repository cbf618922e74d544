/*
 * Four callbacks that ask a keyboard to refresh size, candidate background, fonts, or
 * sound/vibration/dictionary settings.
 */
package com.example.arabic_keyboard.listener;

public interface OnUpdateKeyboardInfoListener {
    void onChangeSize(int currentSize, boolean keyboardFontSize);

    void onUpdateCandidateBackground();

    void onUpdateFonts();

    void onUpdateSoundVibrationDictionarySettings();
}
