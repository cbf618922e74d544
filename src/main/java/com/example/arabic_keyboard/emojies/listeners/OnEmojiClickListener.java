/*
 * Single-method callback handed the clicked EmojiImageView together with its Emoji.
 */
package com.example.arabic_keyboard.emojies.listeners;

import com.example.arabic_keyboard.emojies.EmojiImageView;
import com.example.arabic_keyboard.emojies.emoji.Emoji;

public interface OnEmojiClickListener {
    void onEmojiClick(EmojiImageView imageView, Emoji emoji);
}
