package com.example.arabic_keyboard.emojies.google;

import com.example.arabic_keyboard.emojies.emoji.Emoji;

/**
 * The emoji the panel offers, as Unicode text (no images): a few categories, each a run of
 * consecutive code points. The first emoji of a category is its tab.
 */
public class GoogleEmojiProvider {
    /**
     * Each category takes 24 consecutive code points: smileys run 0x1F600 to 0x1F617.
     */
    private static final int PER_CATEGORY = 24;

    // Smileys, animals, food, travel, activities.
    private static final int[] FIRST_CODE_POINTS = {0x1F600, 0x1F400, 0x1F345, 0x1F680, 0x1F3A0};

    private final Emoji[][] categories;

    public GoogleEmojiProvider() {
        categories = new Emoji[FIRST_CODE_POINTS.length][PER_CATEGORY];
        for (int c = 0; c < FIRST_CODE_POINTS.length; c++) {
            for (int i = 0; i < PER_CATEGORY; i++) {
                // These code points lie above U+FFFF, so toChars gives a surrogate pair and each
                // string is two chars long.
                categories[c][i] = new Emoji(new String(Character.toChars(FIRST_CODE_POINTS[c] + i)));
            }
        }
    }

    public Emoji[][] getCategories() {
        return categories;
    }
}
