package com.example.arabic_keyboard.emojies.listeners;

import android.view.View;

import com.example.arabic_keyboard.emojies.EmojiImageView;
import com.example.arabic_keyboard.emojies.emoji.Emoji;

public interface OnEmojiPopupDismissListener {
    void onEmojiPopupDismiss();
}
