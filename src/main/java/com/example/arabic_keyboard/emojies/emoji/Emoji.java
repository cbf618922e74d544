/*
 * Holds one emoji as its Unicode text, fixed when constructed.
 */
package com.example.arabic_keyboard.emojies.emoji;

public class Emoji {
    private final String unicode;

    public Emoji(String unicode) {
        this.unicode = unicode;
    }

    public String getUnicode() {
        return unicode;
    }
}
