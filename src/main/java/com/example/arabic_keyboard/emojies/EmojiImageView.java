package com.example.arabic_keyboard.emojies;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.example.arabic_keyboard.emojies.emoji.Emoji;

/**
 * One cell of the panel's grid: shows its emoji as text.
 */
public class EmojiImageView extends TextView {
    public EmojiImageView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 24 sp follows the user's font-size setting.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
    }

    /**
     * The emoji is drawn by the system font from its unicode text.
     */
    public void setEmoji(Emoji emoji) {
        setText(emoji.getUnicode());
    }
}
