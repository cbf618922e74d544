/*
 * Robolectric checks of the setup flow. The enable button shows an attention dialog whose next
 * button opens the input method settings for result. Once the settings result arrives with the
 * keyboard enabled, the select step is unlocked. An ACTION_INPUT_METHOD_CHANGED broadcast with
 * this keyboard as the default shows a success dialog; it closes within two seconds, and the
 * layout screen opens. The tests switch the default keyboard with RunningKeyboard.setDefault and
 * mark the keyboard enabled through the shadow InputMethodManager. They also check that select is
 * refused before enabling, that setup is skipped when this keyboard is already the default, and
 * that repeated trips to the settings still give one dialog.
 */
package com.example.arabic_keyboard;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.example.arabic_keyboard.activities.HomeActivity;
import com.example.arabic_keyboard.utils.CustomDialogClass;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The shadow manager's enabled list then holds only this app's service, as if it had been
     * switched on in the system settings.
     */
    private void enableInSettings() {
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(
                Collections.singletonList(new InputMethodInfo(app.getPackageName(),
                        "com.cyrerex.keyboard.services.MyInputMethodService", "Arabic Keyboard", null)));
    }

    @Test
    public void setupEnablesThenPicksTheKeyboardAndGoesToTheLayouts() {
        RunningKeyboard.setDefault(RunningKeyboard.OTHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.btn_enable).performClick();
        Dialog attention = ShadowDialog.getLatestDialog();
        assertTrue(attention.isShowing());
        attention.findViewById(R.id.imageView_next).performClick();
        assertFalse(attention.isShowing());
        // The settings screen is started for a result with request code 100, which receiveResult
        // answers below.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.intent.getAction());
        assertEquals(100, settings.requestCode);

        // switched on in the settings: back on the setup screen, picking it is the next step
        enableInSettings();
        // Delivering the result makes the activity check again, disabling enable and enabling
        // select.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertFalse(activity.findViewById(R.id.btn_enable).isEnabled());
        assertTrue(activity.findViewById(R.id.btn_select).isEnabled());
        activity.findViewById(R.id.btn_select).performClick();

        // picked in the input-method picker
        RunningKeyboard.setDefault(RunningKeyboard.ID);
        app.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        shadowOf(getMainLooper()).idle();
        Dialog activated = ShadowDialog.getLatestDialog();
        assertTrue(activated instanceof CustomDialogClass);
        assertTrue(activated.isShowing());
        // The success dialog closes within two seconds, and then the next screen is started.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activated.isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(KeyboardTypeActivity.class.getName(), next.getComponent().getClassName());
        // back set to false opens the layout screen in its first-run mode.
        assertFalse(next.getBooleanExtra("back", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void picksOnlyOnceEnabledAndSkipsSetupWhenAlreadyDefault() {
        RunningKeyboard.setDefault(RunningKeyboard.OTHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Select before enabling only shows a toast.
        activity.findViewById(R.id.btn_select).performClick();
        assertEquals("Please enable keyboard first", ShadowToast.getTextOfLatestToast());
        // another keyboard chosen: no success dialog, no next screen
        app.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        // Three seconds covers the success dialog's two-second timing, so its absence here is
        // meaningful.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialogClass);
        assertNull(shadowOf(activity).getNextStartedActivity());

        RunningKeyboard.setDefault(RunningKeyboard.ID);
        // When this keyboard is already the default, a new setup screen goes straight to home and
        // finishes.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void afterSeveralTripsToTheSettingsOnePickShowsOneDialog() {
        RunningKeyboard.setDefault(RunningKeyboard.OTHER);
        ActivityController<MainActivity> setup = Robolectric.buildActivity(MainActivity.class).setup();
        // Each chain stands for a trip to the settings and back through the full lifecycle.
        setup.pause().stop().restart().start().resume();
        setup.pause().stop().restart().start().resume();

        RunningKeyboard.setDefault(RunningKeyboard.ID);
        app.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        shadowOf(getMainLooper()).idle();
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CustomDialogClass) shown++;
        }
        // Exactly one success dialog, however many times the screen has resumed.
        assertEquals(1, shown);
    }
}
