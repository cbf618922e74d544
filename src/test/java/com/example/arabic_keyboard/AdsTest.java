/*
 * Robolectric check that the first start stores the ad unit ids fetched from the test server, and
 * that every banner and app-open request gets an answer. It polls until the banner id is stored,
 * then builds the layouts activity and the input method service. The keyboard's banner must finish
 * loading once the main looper idles, and that same AdView instance must reappear in a rebuilt
 * input view. findAdView does a depth-first search of a view tree, returning the first AdView
 * found or null when there is none.
 */
package com.example.arabic_keyboard;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.cyrerex.keyboard.services.MyInputMethodService;
import com.example.arabic_keyboard.model.AdsIds;
import com.example.arabic_keyboard.utils.Constants;
import com.google.android.gms.ads.AdView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import testserver.ThemesHost;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @BeforeClass
    public static void server() throws Exception {
        ThemesHost.ensureRunning();
    }

    static AdView findAdView(View view) {
        if (view instanceof AdView) return (AdView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdView found = findAdView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void firstStartStoresAdIdsAndEveryAdRequestIsAnswered() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The ids come from an asynchronous fetch, so the test polls for up to 60 seconds and
        // idles the main looper so that the response can be delivered.
        long end = System.currentTimeMillis() + 60_000;
        while (Constants.getAdIds(app).getBanner_id() == null) {
            assertTrue("no ad ids stored", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        AdsIds ids = Constants.getAdIds(app);
        assertEquals("stand-in-banner", ids.getBanner_id());
        assertEquals("stand-in-interstitial", ids.getInterstitial_id());
        assertEquals("stand-in-native", ids.getNative_id());
        // isAdmob_status is static, so it is read from the class and not from the stored instance.
        assertTrue(AdsIds.isAdmob_status());
        assertTrue(ids.isKeyboardAdmob());

        // Robolectric creates no provider of the manifest: start lifecycle-process's as Android would
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // the app comes to the foreground (app-open ad) on the layouts screen, which asks for a
        // banner; the keyboard asks for its own when its window shows
        Activity layouts = Robolectric.buildActivity(KeyboardTypeActivity.class).setup().get();
        MyInputMethodService ime = Robolectric.buildService(MyInputMethodService.class).create().get();
        View keyboard = ime.onCreateInputView();
        ime.onWindowShown();
        AdView keyboardBanner = findAdView(keyboard);
        // The banner is loading right after the window shows, and its answer is delivered when the
        // main looper idles.
        assertTrue(keyboardBanner.isLoading());
        shadowOf(getMainLooper()).idle();
        assertFalse(keyboardBanner.isLoading());
        // a new input view (e.g. after rotation) shows the same banner
        ime.onWindowHidden();
        View rotated = ime.onCreateInputView();
        ime.onWindowShown();
        assertSame(keyboardBanner, findAdView(rotated));
        // The layouts screen's own banner has also finished loading.
        assertFalse(findAdView(layouts.getWindow().getDecorView()).isLoading());
        assertFalse(layouts.isFinishing());
        // The app-open request was answered with no fill, as logged by AppOpenManager.
        assertTrue(ShadowLog.getLogsForTag("AppOpenManager").stream().anyMatch(l -> l.msg.contains("No fill")));
    }
}
