/*
 * Untitled dialog whose content comes from its layout in onCreate; the enable button closes the
 * dialog, then starts MainActivity from the dialog's context.
 */
package com.example.arabic_keyboard.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.example.arabic_keyboard.MainActivity;
import com.example.arabic_keyboard.R;

/**
 * Asks the user to enable the keyboard first; its button opens the setup screen.
 */
public class CustomEnableDialogClass extends Dialog {
    public CustomEnableDialogClass(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView: Android rejects a window feature requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_enable_keyboard);
        findViewById(R.id.btn_enable_keyboard).setOnClickListener(view -> {
            dismiss();
            // Uses the dialog's own context, the one given to the constructor.
            getContext().startActivity(new Intent(getContext(), MainActivity.class));
        });
    }
}
