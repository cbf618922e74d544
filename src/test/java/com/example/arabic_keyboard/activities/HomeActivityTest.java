/*
 * Exercises HomeActivity's main controls under Robolectric: switching between its two theme tabs,
 * which replaces the fragment in themes_container, the buttons that start the fonts and keyboard
 * layout screens, and the exit dialog shown on back. Started activities are read from the shadow's
 * queue of next started intents rather than actually launched.
 */
package com.example.arabic_keyboard.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.example.arabic_keyboard.ExitDialog;
import com.example.arabic_keyboard.FontsSelectionActivity;
import com.example.arabic_keyboard.KeyboardTypeActivity;
import com.example.arabic_keyboard.R;
import com.example.arabic_keyboard.StaticThemeFragment;
import com.example.arabic_keyboard.onlinethames.AnimatedThemeFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void homeShowsBothThemeTabsOpensFontsAndLayoutsAndAsksBeforeLeaving() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabs_themes);
        assertEquals(2, tabs.getTabCount());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.themes_container) instanceof StaticThemeFragment);
        tabs.getTabAt(1).select();
        // Tab selection swaps the fragment through a transaction that only runs once the main
        // looper idles.
        shadowOf(getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.themes_container) instanceof AnimatedThemeFragment);

        home.findViewById(R.id.btn_fonts).performClick();
        assertEquals(FontsSelectionActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btn_keyboard_layout).performClick();
        Intent layouts = shadowOf(home).getNextStartedActivity();
        assertEquals(KeyboardTypeActivity.class.getName(), layouts.getComponent().getClassName());
        // Opened from home, the layout screen gets no "back" extra.
        assertFalse(layouts.hasExtra("back"));

        // Back does not finish the activity. It shows an ExitDialog whose "no" button only closes
        // the dialog.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog);
        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
        // A second back press creates a new dialog, which getLatestDialog now returns, and its
        // "yes" button finishes the activity.
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(home.isFinishing());
    }
}
