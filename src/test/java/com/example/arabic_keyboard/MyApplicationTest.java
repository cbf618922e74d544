/*
 * Checks that MyApplication's settings hook makes an already running keyboard service reread the
 * stored preferences. The test writes the preferences through PreferenceUtils, calls the hook, and
 * then reads the service's private boolean fields by reflection.
 */
package com.example.arabic_keyboard;

import static org.junit.Assert.assertEquals;

import com.cyrerex.keyboard.services.MyInputMethodService;
import com.example.arabic_keyboard.utils.Constants;
import com.example.arabic_keyboard.utils.PreferenceUtils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /**
     * Reads a private boolean field of the service by name. If that field is renamed,
     * getDeclaredField throws NoSuchFieldException, so the test fails instead of passing quietly.
     */
    private static boolean flag(MyInputMethodService service, String name) throws Exception {
        Field field = MyInputMethodService.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getBoolean(service);
    }

    @Test
    public void settingsRelayMakesTheRunningKeyboardReadItsSettingsAgain() throws Exception {
        MyInputMethodService service = RunningKeyboard.start();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        PreferenceUtils prefs = PreferenceUtils.getInstance(app);
        // Two keys are set to true and two to false. If a flag were read from the wrong key, at
        // least one assertion would then see the wrong value.
        prefs.setValue(Constants.SOUND_KEY, true);
        prefs.setValue(Constants.VIBRATION_KEY, true);
        prefs.setValue(Constants.SUGGESTIONS_KEY, false);
        prefs.setValue(Constants.KEY_PREVIEW, false);
        // The service started before these values were written, so the assertions can only pass if
        // this call makes the service read its settings again.
        app.onUpdateKeyboardSettings();

        assertEquals(true, flag(service, "mSound"));
        assertEquals(true, flag(service, "mVibration"));
        assertEquals(false, flag(service, "mDictionary"));
        assertEquals(false, flag(service, "mPreview"));
    }
}
