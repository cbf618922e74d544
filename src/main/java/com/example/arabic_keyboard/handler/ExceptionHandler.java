package com.example.arabic_keyboard.handler;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception, then hands it on to the handler that was the default before this
 * one, so the crash still ends the process as it would have.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous;

    public ExceptionHandler(Context context) {
        // The handler that is the default when this is constructed, not when it is installed.
        previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("ExceptionHandler", "Uncaught exception in " + thread.getName(), throwable);
        // With no earlier handler, the exception is only logged.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
