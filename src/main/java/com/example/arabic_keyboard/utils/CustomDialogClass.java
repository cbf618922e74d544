package com.example.arabic_keyboard.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import com.example.arabic_keyboard.R;

/**
 * Tells that the keyboard is activated: enabled and chosen as the input method. The caller decides
 * how long it stays.
 */
public class CustomDialogClass extends Dialog {
    public CustomDialogClass(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after content has been
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_keyboard_activated);
    }
}
