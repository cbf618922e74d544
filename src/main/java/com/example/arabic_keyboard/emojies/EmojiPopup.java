package com.example.arabic_keyboard.emojies;

import android.view.ViewGroup;

import com.example.arabic_keyboard.emojies.listeners.OnEmojiBackspaceClickListener;
import com.example.arabic_keyboard.emojies.listeners.OnEmojiClickListener;
import com.example.arabic_keyboard.emojies.listeners.OnEmojiPopupDismissListener;
import com.example.arabic_keyboard.emojies.listeners.OnEmojiPopupShownListener;
import com.example.arabic_keyboard.emojies.listeners.OnSoftKeyboardCloseListener;
import com.example.arabic_keyboard.emojies.listeners.OnSoftKeyboardOpenListener;

public final class EmojiPopup {
    public boolean show() {
        return false;
    }

    public void hide() {
    }

    public void dismiss() {
    }

    public void destroy() {
    }

    public static final class Builder {
        public static Builder fromRootView(ViewGroup rootView) {
            return new Builder();
        }

        public Builder setOnEmojiBackspaceClickListener(OnEmojiBackspaceClickListener l) { return this; }
        public Builder setOnEmojiClickListener(OnEmojiClickListener l) { return this; }
        public Builder setOnEmojiPopupShownListener(OnEmojiPopupShownListener l) { return this; }
        public Builder setOnSoftKeyboardOpenListener(OnSoftKeyboardOpenListener l) { return this; }
        public Builder setOnEmojiPopupDismissListener(OnEmojiPopupDismissListener l) { return this; }
        public Builder setOnSoftKeyboardCloseListener(OnSoftKeyboardCloseListener l) { return this; }

        public EmojiPopup build() {
            return new EmojiPopup();
        }
    }
}
