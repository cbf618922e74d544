package com.example.arabic_keyboard.emojies.google;

public class GoogleEmojiProvider {
}
