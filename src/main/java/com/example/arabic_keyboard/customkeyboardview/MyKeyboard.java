/*
 * A layout keyboard whose rows and keys come unchanged from Keyboards' layout constructor. It also
 * stores the Constants.KEYBOARD_TYPE it was built for.
 */
package com.example.arabic_keyboard.customkeyboardview;

import android.content.Context;

import com.example.arabic_keyboard.utils.Constants;

public class MyKeyboard extends Keyboards {
    private final Constants.KEYBOARD_TYPE keyboardType;

    public MyKeyboard(Context context, int xmlLayoutResId, int modeId, int width, int height, Constants.KEYBOARD_TYPE type) {
        super(context, xmlLayoutResId, modeId, width, height);
        this.keyboardType = type;
    }

    public Constants.KEYBOARD_TYPE getKeyboardType() {
        return keyboardType;
    }
}
