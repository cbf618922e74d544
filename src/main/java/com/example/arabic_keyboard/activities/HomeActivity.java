package com.example.arabic_keyboard.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.example.arabic_keyboard.ExitDialog;
import com.example.arabic_keyboard.FontsSelectionActivity;
import com.example.arabic_keyboard.KeyboardTypeActivity;
import com.example.arabic_keyboard.R;
import com.example.arabic_keyboard.StaticThemeFragment;
import com.example.arabic_keyboard.onlinethames.AnimatedThemeFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * Home screen: the built-in and the online themes in two tabs over one fragment container, and
 * the ways to the fonts and the keyboard layouts. Back asks before leaving the app.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        TabLayout tabs = findViewById(R.id.tabs_themes);
        // onTabSelected fires only when the tab changes, so the first list is shown separately
        // below.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showThemes(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // With no tabs the position is -1, which shows the built-in themes.
        showThemes(tabs.getSelectedTabPosition());

        findViewById(R.id.btn_fonts).setOnClickListener(view ->
                startActivity(new Intent(HomeActivity.this, FontsSelectionActivity.class)));
        // Without the "back" extra the layout screen opens in its settings mode.
        findViewById(R.id.btn_keyboard_layout).setOnClickListener(view ->
                startActivity(new Intent(HomeActivity.this, KeyboardTypeActivity.class)));
    }

    /**
     * Tab 0 holds the built-in themes, tab 1 the online ones.
     */
    private void showThemes(int tab) {
        // Any position other than 1, including -1, gives the built-in themes.
        Fragment fragment = tab == 1 ? new AnimatedThemeFragment() : new StaticThemeFragment();
        // replace leaves only one theme fragment in the container; each switch builds a fresh
        // fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.themes_container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back leaves the app only through Yes.
        new ExitDialog(this, new ExitDialog.CustomDialogListener() {
            @Override
            public void onYesButtonClicked() {
                // Closes this activity and those below it in the task with the same affinity, not
                // just this screen.
                finishAffinity();
            }

            @Override
            public void onNoButtonClicked() {
            }
        }).show();
    }
}
