package com.example.arabic_keyboard;

import androidx.lifecycle.LifecycleObserver;

public class AppOpenManager implements LifecycleObserver {
    public AppOpenManager(MyApplication application) {
    }

    public void onStart() {
    }
}
