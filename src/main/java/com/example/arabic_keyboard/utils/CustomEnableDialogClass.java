package com.example.arabic_keyboard.utils;

import android.app.Dialog;
import android.content.Context;

public class CustomEnableDialogClass extends Dialog {
    public CustomEnableDialogClass(Context context) {
        super(context);
    }
}
