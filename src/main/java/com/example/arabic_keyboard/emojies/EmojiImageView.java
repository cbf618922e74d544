package com.example.arabic_keyboard.emojies;

import android.content.Context;
import android.widget.TextView;

public class EmojiImageView extends TextView {
    public EmojiImageView(Context context) {
        super(context);
    }
}
