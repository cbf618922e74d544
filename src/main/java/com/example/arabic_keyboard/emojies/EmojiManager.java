package com.example.arabic_keyboard.emojies;

import com.example.arabic_keyboard.emojies.google.GoogleEmojiProvider;

/**
 * Holds the provider whose emoji the panel shows.
 */
public final class EmojiManager {
    /**
     * Read and written only under the class lock, through the two synchronized methods.
     */
    private static GoogleEmojiProvider provider;

    private EmojiManager() {
    }

    /**
     * MyApplication installs the provider on a background thread; installing again only replaces
     * it with another.
     */
    public static synchronized void install(GoogleEmojiProvider emojiProvider) {
        provider = emojiProvider;
    }

    /**
     * The panel may be built before MyApplication's thread gets to install, so the provider is
     * installed here when it is still missing.
     */
    static synchronized GoogleEmojiProvider getProvider() {
        if (provider == null) {
            provider = new GoogleEmojiProvider();
        }
        return provider;
    }
}
