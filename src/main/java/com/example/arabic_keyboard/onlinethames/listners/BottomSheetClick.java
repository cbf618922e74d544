/*
 * No-argument callback run when a bottom sheet entry is clicked.
 */
package com.example.arabic_keyboard.onlinethames.listners;

public interface BottomSheetClick {
    void OnClick();
}
