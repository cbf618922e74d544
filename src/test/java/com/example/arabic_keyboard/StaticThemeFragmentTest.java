/*
 * Drives HomeActivity's static theme grid under Robolectric and follows each tap to its stored
 * result. A tap opens a preview sheet or an enable dialog, and Apply writes PreferenceUtils and
 * GlobalClass values and redraws a keyboard service started through RunningKeyboard. State is
 * shared through Settings.Secure's default input method, which decides whether a tap previews or
 * asks to enable, and through the PreferenceUtils instance that both the sheet and the service
 * read. Most steps idle the main looper so that posted work such as showing dialogs and redrawing
 * the service has run before the assertions.
 */
package com.example.arabic_keyboard;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrerex.keyboard.services.MyInputMethodService;
import com.divyanshu.colorseekbar.ColorSeekBar;
import com.example.arabic_keyboard.activities.HomeActivity;
import com.example.arabic_keyboard.adapter.ThemeAdapter;
import com.example.arabic_keyboard.customkeyboardview.MyKeyboardView;
import com.example.arabic_keyboard.onlinethames.GlobalClass;
import com.example.arabic_keyboard.onlinethames.fragments.ThemePreviewFragment;
import com.example.arabic_keyboard.utils.Constants;
import com.example.arabic_keyboard.utils.CustomEnableDialogClass;
import com.example.arabic_keyboard.utils.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StaticThemeFragmentTest {

    /**
     * Returns the theme RecyclerView. The positions used with it are adapter positions in the
     * theme list.
     */
    private static RecyclerView grid(HomeActivity home) {
        return home.findViewById(R.id.rvTheme);
    }

    @Test
    public void tappedThemePreviewsAndApplyRedrawsTheRunningKeyboardInIt() throws Exception {
        MyInputMethodService service = RunningKeyboard.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Adapter position 2 is the third theme. The assertions below expect its resources to be
        // named t3 and bg_theme_3, while THEME_KEY stores the position itself, 2.
        grid(home).findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(getMainLooper()).idle();

        // The preview sheet is the most recently created dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(R.drawable.theme_preview_t3,
                shadowOf(((ImageView) sheet.findViewById(R.id.ivKeyboardBg)).getDrawable()).getCreatedFromResId());
        ((SeekBar) sheet.findViewById(R.id.seekbarOpacity)).setProgress(55);
        ColorSeekBar colors = sheet.findViewById(R.id.color_seek_bar);
        long now = SystemClock.uptimeMillis();
        // the middle of the hue bar is cyan
        colors.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, colors.getWidth() / 2f, 5, 0));
        LinearLayout keys = sheet.findViewById(R.id.linFirstRowKeyboard);
        // The sheet's sample keys take the picked colour right away, before Apply.
        assertEquals(Color.CYAN, ((TextView) keys.getChildAt(0)).getCurrentTextColor());
        sheet.findViewById(R.id.btnApply).performClick();
        // Runs the work that Apply posts, so that the service has been redrawn before it is
        // inspected.
        shadowOf(getMainLooper()).idle();

        assertFalse(sheet.isShowing());
        PreferenceUtils prefs = PreferenceUtils.getInstance(home);
        // The selection is stored in two forms: a resource name under SELECTED_THEME and the
        // adapter position under THEME_KEY.
        assertEquals("bg_theme_3", prefs.getStringValue(Constants.SELECTED_THEME, null));
        assertEquals(2, prefs.getIntValue(Constants.THEME_KEY, -1));
        // After a static theme is applied, the online theme key must read as -1.
        assertEquals(-1, prefs.getIntValue(Constants.ONLINE_THEME_KEY, -1));
        // Font colour and key opacity are read through GlobalClass under their own names,
        // separately from PreferenceUtils.
        GlobalClass saved = new GlobalClass(home);
        assertEquals(Color.CYAN, saved.getPreferencesInt(home, "fontColor", 0));
        assertEquals(200, saved.getPreferencesInt(home, "keyOpacity", 0));

        ImageView background = service.getParentView().findViewById(R.id.keyboard_bg);
        assertEquals(R.drawable.bg_theme_t3, shadowOf(background.getDrawable()).getCreatedFromResId());
        assertEquals(Color.CYAN, service.getTxtCustom().getCurrentTextColor());
        // keyNormalBg is private to MyKeyboardView and is read by reflection, so renaming that
        // field breaks this test.
        Field keyBackground = MyKeyboardView.class.getDeclaredField("keyNormalBg");
        keyBackground.setAccessible(true);
        assertEquals(200, ((Drawable) keyBackground.get(service.getKeyboardView())).getAlpha());
    }

    @Test
    public void rotationWithTheSheetShownShowsTheThemesAgain() {
        RunningKeyboard.start();
        // The controller is kept so that recreate can rebuild the activity the way a configuration
        // change does.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        grid(home.get()).findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(getMainLooper()).idle();
        home.recreate();
        shadowOf(getMainLooper()).idle();
        // The sheet from before the rebuild must be closed, and the new grid must have laid out
        // position 2 again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(grid(home.get()).findViewHolderForAdapterPosition(2));
    }

    @Test
    public void pickedImagePreviewAppliesThatImage() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A real 8x8 PNG in the app's files directory, so that the file Uri given to the sheet
        // points to a decodable image.
        File picture = new File(home.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bundle args = new Bundle();
        args.putString("uri", Uri.fromFile(picture).toString());
        args.putString("from", "ThemeAdapter");
        // The sheet is given a no-op callback and then its arguments, "uri" and "from".
        ThemePreviewFragment sheet = ThemePreviewFragment.newInstance(home, () -> { });
        sheet.setArguments(args);
        sheet.show(home.getSupportFragmentManager(), "picked");
        shadowOf(getMainLooper()).idle();
        // getView is only non-null after the looper idle above has run the show transaction.
        sheet.getView().findViewById(R.id.btnApply).performClick();
        // Apply stores the picked image's Uri string itself as the selected theme.
        assertEquals(Uri.fromFile(picture).toString(), PreferenceUtils.getInstance(home).getStringValue(Constants.SELECTED_THEME, null));
    }

    @Test
    public void themeTapWithTheKeyboardNotSelectedAsksToEnableIt() {
        // Another keyboard is the default, so this keyboard counts as not selected.
        RunningKeyboard.setDefault(RunningKeyboard.OTHER);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        grid(home).findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(getMainLooper()).idle();

        Dialog enable = null;
        // Keeps the last shown CustomEnableDialogClass. If none was shown, enable stays null and
        // the next line throws, which fails the test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CustomEnableDialogClass) enable = dialog;
        }
        assertTrue(enable.isShowing());
        enable.findViewById(R.id.btn_enable_keyboard).performClick();
        assertFalse(enable.isShowing());
        // The enable button closes the dialog and starts MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyThemeRowMarksWhetherItIsTheSelectedOne() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Two copies of the theme array, because the binds below need positions 9 and 10 to exist.
        ArrayList<Object> themes = Constants.GetThemeArray();
        themes.addAll(Constants.GetThemeArray());
        // THEME_KEY 9 marks adapter position 9 as the selected row.
        PreferenceUtils.getInstance(home).setValue(Constants.THEME_KEY, 9);
        ThemeAdapter adapter = new ThemeAdapter(home, themes, home.getSupportFragmentManager());
        // One holder is bound twice, the way RecyclerView recycles rows. Binding position 10 must
        // set the unselected icon explicitly, or the row would keep ic_selected from position 9.
        RecyclerView.ViewHolder row = adapter.createViewHolder(grid(home), 0);
        ImageView mark = row.itemView.findViewById(R.id.imgBtnFont);

        adapter.bindViewHolder(row, 9);
        assertEquals(R.drawable.ic_selected, shadowOf(mark.getDrawable()).getCreatedFromResId());
        // the same row recycled for another theme
        adapter.bindViewHolder(row, 10);
        assertEquals(R.drawable.ic_notselected, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tapWhileTheChangedListAwaitsLayoutDoesNothing() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView grid = grid(home);
        // After notifyDataSetChanged and before the next layout, a holder's adapter position is
        // unknown, so a click in that window has no theme to apply.
        grid.getAdapter().notifyDataSetChanged();
        // The child view is taken directly because the layout has not rerun.
        grid.getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();

        assertNull(ShadowDialog.getLatestDialog());
        // The tap neither opens a dialog nor writes THEME_KEY, which keeps its default of -1.
        assertEquals(-1, PreferenceUtils.getInstance(home).getIntValue(Constants.THEME_KEY, -1));
    }
}
