package com.example.arabic_keyboard;

import android.provider.Settings;

import com.cyrerex.keyboard.services.MyInputMethodService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The keyboard as the system runs it: chosen (or not) as the default input method, and started
 * with its input view shown.
 */
final class RunningKeyboard {
    /**
     * The flattened component name that the system stores as the default input method; start()
     * writes it so the keyboard counts as selected.
     */
    static final String ID = "com.arabickeyboard.arabiclanguage.arabictyping/com.cyrerex.keyboard.services.MyInputMethodService";
    /**
     * Another keyboard's id, for tests where this one is not the default.
     */
    static final String OTHER = "com.android.inputmethod.latin/.LatinIME";

    private RunningKeyboard() {
    }

    static void setDefault(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD, id);
    }

    /**
     * The default is written before the service is built, so anything read while it is created
     * already sees itself selected.
     */
    static MyInputMethodService start() {
        setDefault(ID);
        MyInputMethodService service = Robolectric.buildService(MyInputMethodService.class).create().get();
        // Same order as the system: the interface is initialised before the input view is created.
        service.onInitializeInterface();
        service.onCreateInputView();
        return service;
    }
}
