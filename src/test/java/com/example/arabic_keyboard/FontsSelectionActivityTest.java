/*
 * Robolectric checks of the fonts screen: tapping a font opens a preview sheet, and Apply stores
 * the font path and sets the running keyboard's letter keys in that typeface. Typefaces are
 * identified through Robolectric's legacy typeface shadow. The keys' typeface is read from
 * MyKeyboardView's private paint by reflection. One test re-creates the activity and stops it
 * before the ad answer arrives, and the font must still be stored. Another test shows that a tap
 * asks to enable the keyboard when a different keyboard is the default.
 */
package com.example.arabic_keyboard;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrerex.keyboard.services.MyInputMethodService;
import com.example.arabic_keyboard.customkeyboardview.MyKeyboardView;
import com.example.arabic_keyboard.utils.CustomEnableDialogClass;
import com.example.arabic_keyboard.utils.PreferenceUtils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;

@RunWith(RobolectricTestRunner.class)
public class FontsSelectionActivityTest {

    /**
     * Returns the family name the shadow recorded, which for an asset typeface is the asset path
     * that the assertions compare.
     */
    private static String asset(Typeface typeface) {
        return ((ShadowLegacyTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
    }

    /** The typeface the running keyboard draws its letter keys in. */
    private static Typeface keyTypeface(MyInputMethodService service) throws Exception {
        Field paint = MyKeyboardView.class.getDeclaredField("paintNormalKey");
        paint.setAccessible(true);
        return ((Paint) paint.get(service.getKeyboardView())).getTypeface();
    }

    private static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition is null for a position that is not laid out, so only
        // rows on screen can be tapped; idling delivers the work posted by the click.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void tappedFontPreviewsInItsTypefaceAndApplySetsTheEnglishKeysInIt() throws Exception {
        MyInputMethodService service = RunningKeyboard.start();
        FontsSelectionActivity fonts = Robolectric.buildActivity(FontsSelectionActivity.class).setup().get();
        RecyclerView list = fonts.findViewById(R.id.rvFonts);
        // Position 2 is the font whose asset the assertions below expect.
        tap(list, 2);

        Dialog sheet = ShadowDialog.getLatestDialog();
        LinearLayout keys = sheet.findViewById(R.id.linFirstRowKeyboard);
        // The preview row's first key is drawn in the chosen font.
        assertEquals("font/chameron.ttf", asset(((TextView) keys.getChildAt(0)).getTypeface()));
        sheet.findViewById(R.id.btnApply).performClick();
        // the ad stand-in answers "no fill" on the main looper, and the font is applied then
        shadowOf(getMainLooper()).idle();

        assertFalse(sheet.isShowing());
        assertEquals("chameron.ttf", PreferenceUtils.getInstance(fonts).getStringValue("font_path", null));
        // Applying leaves the English QWERTY keyboard on the running view.
        assertSame(MyInputMethodService.mQwertyKeyboard, service.getKeyboardView().getKeyboard());
        assertEquals("font/chameron.ttf", asset(keyTypeface(service)));

        // Position 0 removes the stored path and returns the keys to the default typeface.
        tap(list, 0);
        assertNull(PreferenceUtils.getInstance(fonts).getStringValue("font_path", null));
        assertSame(Typeface.DEFAULT, keyTypeface(service));
    }

    @Test
    public void sheetReCreatedOnRotationAppliesWhenTheAdAnswersInTheBackground() {
        RunningKeyboard.start();
        ActivityController<FontsSelectionActivity> fonts = Robolectric.buildActivity(FontsSelectionActivity.class).setup();
        tap(fonts.get().findViewById(R.id.rvFonts), 2);
        // The sheet is re-created along with the activity, and idling lets it show again before
        // Apply is clicked.
        fonts.recreate();
        shadowOf(getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnApply).performClick();
        // the app goes to the background before the ad stand-in's answer
        fonts.pause().stop();
        shadowOf(getMainLooper()).idle();
        // The path is stored even though the activity was stopped before the answer arrived.
        assertEquals("chameron.ttf", PreferenceUtils.getInstance(fonts.get()).getStringValue("font_path", null));
    }

    @Test
    public void fontTapWithTheKeyboardNotSelectedAsksToEnableIt() {
        RunningKeyboard.setDefault(RunningKeyboard.OTHER);
        FontsSelectionActivity fonts = Robolectric.buildActivity(FontsSelectionActivity.class).setup().get();
        tap(fonts.findViewById(R.id.rvFonts), 1);
        boolean asked = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Any enable dialog that is still showing among all the dialogs shown counts.
            asked |= dialog instanceof CustomEnableDialogClass && dialog.isShowing();
        }
        assertTrue(asked);
    }
}
