package com.example.arabic_keyboard.customkeyboardview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Keyboards {
    private final List<Key> keys = new ArrayList<>();
    private boolean shifted;

    public Keyboards(Context context, int xmlLayoutResId) {
    }

    public Keyboards(Context context, int xmlLayoutResId, int modeId, int width, int height) {
    }

    public Keyboards(Context context, int layoutTemplateResId, CharSequence characters, int columns, int horizontalPadding) {
    }

    public List<Key> getKeys() {
        return keys;
    }

    public boolean setShifted(boolean shiftState) {
        shifted = shiftState;
        return true;
    }

    public boolean isShifted() {
        return shifted;
    }

    public static class Key {
        public int[] codes;
        public CharSequence label;
        public CharSequence text;
        public int x;
        public int y;
        public int width;
        public int height;
        public CharSequence popupCharacters;
        public int popupResId;
        public boolean modifier;
        public boolean pressed;

        public int[] getCurrentDrawableState() {
            return new int[0];
        }
    }
}
