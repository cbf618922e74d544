/*
 * Keeps one shared interstitial ad loaded through the Google Mobile Ads SDK and shows it on
 * demand. getInstance builds a new instance whenever none exists or no ad is cached. Construction
 * reads the ad ids from Constants and starts an asynchronous load only if an interstitial id is
 * present and AdsIds.isAdmob_status() is true. The load callbacks store the ad in the static
 * field. Dismissal, a failed show or a failed load clears it, so a later getInstance call builds a
 * fresh instance that can load again.
 */
package com.example.arabic_keyboard.utils;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.example.arabic_keyboard.model.AdsIds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdsClass {
    private static AdsClass _instance;
    /**
     * Static so a loaded ad outlives any one instance; null means no ad is ready, whether loading,
     * failed or already shown.
     */
    public static InterstitialAd interstitialAd;
    Context context;
    AdsIds adsIds;
    public static AdsClass getInstance(Context context) {
        // Rebuilding when no ad is cached is what starts a new load after an ad has been shown or
        // has failed.
        if (_instance == null||interstitialAd==null){
            _instance=new AdsClass(context);
        }
        return _instance;
    }
    private AdsClass(Context context) {
        this.context = context;
        adsIds=Constants.getAdIds(context);
        if (adsIds.getInterstitial_id()!=null) {
            if (AdsIds.isAdmob_status()) {
                if (interstitialAd == null) {
                    InterstitialAd.load(context, adsIds.getInterstitial_id(), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd mInterstitialAd) {
                            super.onAdLoaded(mInterstitialAd);
                            interstitialAd = mInterstitialAd;
                            // Registered before any show, so the field is cleared once the ad
                            // closes or cannot show, and each loaded ad is shown at most once
                            // through this field.
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    interstitialAd = null;
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    interstitialAd = null;
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            interstitialAd = null;
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns false when nothing is loaded, so callers can carry on without an ad; true means show
     * was requested, not that the ad appeared.
     */
    public boolean showInterstitial(Activity activity) {
        if (interstitialAd!=null){
            interstitialAd.show(activity);
            return true;
        }
        else {
            return false;
        }
    }
}
