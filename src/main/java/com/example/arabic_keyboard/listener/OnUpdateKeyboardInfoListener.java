package com.example.arabic_keyboard.listener;

public interface OnUpdateKeyboardInfoListener {
    void onChangeSize(int height, boolean arabic);

    void onUpdateCandidateBackground();

    void onUpdateFonts();

    void onUpdateSoundVibrationDictionarySettings();
}
