package com.example.arabic_keyboard.emojies;

import com.example.arabic_keyboard.emojies.google.GoogleEmojiProvider;

public final class EmojiManager {
    public static void install(GoogleEmojiProvider provider) {
    }
}
