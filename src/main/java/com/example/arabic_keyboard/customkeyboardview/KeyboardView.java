package com.example.arabic_keyboard.customkeyboardview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class KeyboardView extends View {
    public interface OnKeyboardActionListener {
        void onPress(int primaryCode);

        void onRelease(int primaryCode);

        void onKey(int primaryCode, int[] keyCodes);

        void onText(CharSequence text);

        void swipeLeft();

        void swipeRight();

        void swipeDown();

        void swipeUp();
    }

    private Keyboards keyboard;
    private OnKeyboardActionListener listener;

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setKeyboard(Keyboards keyboard) {
        this.keyboard = keyboard;
    }

    public Keyboards getKeyboard() {
        return keyboard;
    }

    public void setOnKeyboardActionListener(OnKeyboardActionListener listener) {
        this.listener = listener;
    }

    public boolean isShifted() {
        return keyboard != null && keyboard.isShifted();
    }

    public boolean setShifted(boolean shifted) {
        return keyboard != null && keyboard.setShifted(shifted);
    }

    public void invalidateAllKeys() {
        invalidate();
    }

    public void closing() {
    }

    public void setPreviewEnabled(boolean enabled, Drawable background, int textColor) {
    }

    public void setPopupParent(View parent) {
    }

    public void setPopupOffset(int x, int y) {
    }

    protected boolean onLongPress(Keyboards.Key popupKey) {
        return false;
    }
}
