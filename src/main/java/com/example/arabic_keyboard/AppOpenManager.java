/*
 * Shows an app-open ad each time the whole process comes back to the foreground, or preloads one
 * when none is ready. The constructor subscribes to two sources: per-activity callbacks, which
 * keep currentActivity pointing at the activity on screen, and the process lifecycle, which calls
 * onStart. onStart either shows the held ad on that activity and drops it, or calls fetchAd. The
 * load callback only stores the ad, so it waits for the next ON_START.
 */
package com.example.arabic_keyboard;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.example.arabic_keyboard.utils.Constants;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * App-open ad: each time the app comes to the foreground (ON_START of the whole process, delivered
 * by AppOpenManager_LifecycleAdapter) a loaded ad is shown on the current activity; without one, an
 * ad is loaded for the next time.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AppOpenManager";
    private final MyApplication myApplication;
    /**
     * Null until a load succeeds, and null again once shown, so each loaded ad is shown at most
     * once.
     */
    private AppOpenAd appOpenAd;
    /**
     * Set by the started and resumed callbacks and cleared when that same activity is destroyed,
     * so a destroyed activity is never kept to show an ad on.
     */
    private Activity currentActivity;

    public AppOpenManager(MyApplication application) {
        this.myApplication = application;
        myApplication.registerActivityLifecycleCallbacks(this);
        // ProcessLifecycleOwner sends ON_START after the first activity has started, so
        // currentActivity is normally set by the time onStart runs.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // An ad is only shown when there is also an activity to show it on. Without one, a new
        // load starts even if an ad is held, and a successful load replaces it.
        if (appOpenAd != null && currentActivity != null) {
            // an ad is shown once
            appOpenAd.show(currentActivity);
            appOpenAd = null;
        } else {
            // On the very first start nothing is loaded yet, so the first foreground only starts a
            // load and the ad appears on a later start.
            fetchAd();
        }
    }

    /** The ad ids have no app-open unit, so the full-screen (interstitial) one is used. */
    private void fetchAd() {
        AppOpenAd.load(myApplication, Constants.getAdIds(myApplication).getInterstitial_id(),
                new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load leaves appOpenAd null, so the next ON_START tries again.
                        Log.d(TAG, "onAdFailedToLoad: " + loadAdError);
                    }
                });
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Compared by identity, so a newer activity that already started is kept when an older one
        // is destroyed after it.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
