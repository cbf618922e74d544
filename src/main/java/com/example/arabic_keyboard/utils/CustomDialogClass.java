package com.example.arabic_keyboard.utils;

import android.app.Activity;
import android.app.Dialog;

public class CustomDialogClass extends Dialog {
    public CustomDialogClass(Activity activity) {
        super(activity);
    }
}
