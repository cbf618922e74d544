/*
 * Single-method callback handed the View whose backspace click it reports.
 */
package com.example.arabic_keyboard.emojies.listeners;

import android.view.View;

public interface OnEmojiBackspaceClickListener {
    void onEmojiBackspaceClick(View v);
}
