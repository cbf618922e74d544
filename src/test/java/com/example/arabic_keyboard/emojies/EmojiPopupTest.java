/*
 * Tests the emoji panel, both inside the running keyboard service and as a standalone EmojiPopup.
 * In the service tests, the keyboard is shown on a focused EditText, so that emoji taps and the
 * backspace button reach the field through its InputConnection. Pressing the emoji key swaps the
 * panel in for the key view, and the ABC button swaps it back. The other tests build a popup on a
 * 1080x600 frame and record listener events and theme colours as plain strings. Every test finds
 * the grid, the tabs and the panel under the input field, which each setup assigns before the
 * lookups.
 */
package com.example.arabic_keyboard.emojies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrerex.keyboard.services.MyInputMethodService;
import com.example.arabic_keyboard.MyApplication;
import com.example.arabic_keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EmojiPopupTest {
    /**
     * The emoji key's code, passed to onKey both as the primary code and as the codes array.
     */
    private static final int[] EMOJI_KEY = {-10000};

    private EditText field;
    private MyInputMethodService service;
    private View input;

    /** The keyboard, shown on a text field of a focused activity. */
    private void showKeyboardOnField() {
        // The window focus change lets the field take focus, as it would in a focused app.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        field = new EditText(activity);
        activity.setContentView(field);
        field.requestFocus();
        EditorInfo info = new EditorInfo();
        info.packageName = "com.example.notes";
        InputConnection ic = field.onCreateInputConnection(info);
        service = Robolectric.buildService(MyInputMethodService.class).create().get();
        service.onInitializeInterface();
        input = service.onCreateInputView();
        // doStartInput is hidden in InputMethodService and is called by reflection. It attaches
        // the field's InputConnection, so that text the service commits lands in the field. The
        // false value means this is a first start and not a restart.
        ReflectionHelpers.callInstanceMethod(InputMethodService.class, service, "doStartInput",
                ClassParameter.from(InputConnection.class, ic), ClassParameter.from(EditorInfo.class, info),
                ClassParameter.from(boolean.class, false));
        service.onStartInputView(info, false);
        // Measures at 1080 wide with no height limit and then lays out the view, so the panel and
        // grid views have a size before they are clicked.
        input.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        input.layout(0, 0, 1080, input.getMeasuredHeight());
    }

    private ViewGroup panelRoot() {
        return input.findViewById(R.id.layout_emojies);
    }

    private TextView cell(int index) {
        // Returns the emoji cell at this index in the grid's current category.
        return (TextView) ((ViewGroup) input.findViewById(R.id.emoji_grid)).getChildAt(index);
    }

    private View tab(int index) {
        return ((ViewGroup) input.findViewById(R.id.emoji_tabs)).getChildAt(index);
    }

    @Test
    public void emojiKeyOpensPanelThatTypesDeletesAndGoesBackToKeys() {
        showKeyboardOnField();
        // Two letters are typed first, so the emoji has to be appended after existing text.
        service.onKey('h', new int[]{'h'});
        service.onKey('i', new int[]{'i'});

        service.onKey(EMOJI_KEY[0], EMOJI_KEY);
        assertEquals(View.VISIBLE, panelRoot().getVisibility());
        // The key view becomes INVISIBLE, not GONE, so it keeps its layout space while the panel
        // shows.
        assertEquals(View.INVISIBLE, service.getKeyboardView().getVisibility());

        String emoji = cell(0).getText().toString();
        cell(0).performClick();
        assertEquals("hi" + emoji, field.getText().toString());
        // -1 means no composing span remains after the emoji is committed.
        assertEquals(-1, BaseInputConnection.getComposingSpanStart(field.getText()));

        input.findViewById(R.id.emoji_backspace).performClick();
        // Backspace finishes through work on the main looper. This loop idles it for up to 5
        // seconds of real time until the text reads "hi" again, and the assertion after it reports
        // a timeout.
        long end = SystemClock.uptimeMillis() + 5000;
        while (!field.getText().toString().equals("hi") && SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("hi", field.getText().toString());

        tab(1).performClick();
        // Another tab fills the grid with a different category, so the first cell changes.
        assertNotEquals(emoji, cell(0).getText().toString());

        input.findViewById(R.id.emoji_abc).performClick();
        assertEquals(View.GONE, panelRoot().getVisibility());
        assertEquals(View.VISIBLE, service.getKeyboardView().getVisibility());
    }

    @Test
    public void emojiKeyTogglesAndEachHideOrRebuildStartsOver() {
        showKeyboardOnField();
        service.onKey(EMOJI_KEY[0], EMOJI_KEY);
        // Two presses in a row toggle the panel back off.
        service.onKey(EMOJI_KEY[0], EMOJI_KEY);
        assertEquals(View.GONE, panelRoot().getVisibility());
        assertEquals(View.VISIBLE, service.getKeyboardView().getVisibility());

        // The window shown again hides the panel; the next press shows it rather than toggling.
        service.onKey(EMOJI_KEY[0], EMOJI_KEY);
        // Showing the window again hides the panel and resets the toggle, so the next press opens
        // the panel.
        service.onWindowShown();
        assertEquals(View.GONE, panelRoot().getVisibility());
        service.onKey(EMOJI_KEY[0], EMOJI_KEY);
        assertEquals(View.VISIBLE, panelRoot().getVisibility());
        assertEquals(View.INVISIBLE, service.getKeyboardView().getVisibility());

        // A theme change rebuilds the popup: the old panel leaves, one new panel shows.
        ((MyApplication) RuntimeEnvironment.getApplication()).onUpdateTheme();
        assertEquals(0, panelRoot().getChildCount());
        service.onKey(EMOJI_KEY[0], EMOJI_KEY);
        assertEquals(View.VISIBLE, panelRoot().getVisibility());
        // Exactly one child means the old panel was not left behind next to the new one.
        assertEquals(1, panelRoot().getChildCount());
    }

    /** A popup on its own root, as wide and high as the keys it stands in for. */
    private EmojiPopup popupOnRoot(List<String> events) {
        Context context = RuntimeEnvironment.getApplication();
        // A 1080x600 frame stands in for the keys, and the popup's root sits inside it. Setting
        // input to this frame makes the cell and tab helpers search this tree.
        FrameLayout keys = new FrameLayout(context);
        RelativeLayout root = new RelativeLayout(context);
        keys.addView(root);
        keys.layout(0, 0, 1080, 600);
        input = keys;
        return EmojiPopup.Builder.fromRootView(root)
                .setOnEmojiBackspaceClickListener(v -> events.add("backspace"))
                .setOnEmojiClickListener((v, emoji) -> events.add(v.getText() + "=" + emoji.getUnicode()))
                .setOnEmojiPopupShownListener(() -> events.add("shown"))
                .setOnSoftKeyboardOpenListener(height -> events.add("open " + height))
                .setOnEmojiPopupDismissListener(() -> events.add("dismissed"))
                .setOnSoftKeyboardCloseListener(() -> events.add("closed"))
                .build();
    }

    @Test
    public void builderListenersHearTheirEvents() {
        List<String> events = new ArrayList<>();
        ((MyApplication) RuntimeEnvironment.getApplication()).setOnKeyboardVisibility(v -> events.add("keys " + v));
        EmojiPopup popup = popupOnRoot(events);
        // Dismissing before any show records nothing, as the expected list starts with "shown".
        popup.dismiss();
        // show returns true when it opens the popup. On a popup that is already open, it closes it
        // and returns false, which records "dismissed". Each opening also reports the soft
        // keyboard height as 600, the frame's height.
        assertTrue(popup.show());
        assertFalse(popup.show());
        assertTrue(popup.show());
        input.findViewById(R.id.emoji_backspace).performClick();
        String emoji = cell(3).getText().toString();
        // The click listener gets the tapped cell and an emoji whose Unicode string equals the
        // cell's text.
        cell(3).performClick();
        // The ABC tap and the hide together end the list with one "dismissed", one "closed" and
        // "keys" VISIBLE, with nothing recorded after them.
        input.findViewById(R.id.emoji_abc).performClick();
        popup.hide();
        assertEquals(Arrays.asList("shown", "open 600", "dismissed", "shown", "open 600", "backspace",
                emoji + "=" + emoji, "dismissed", "closed", "keys " + View.VISIBLE), events);
    }

    @Test
    public void tabsSwitchCategoriesInTheThemeColours() {
        Context context = RuntimeEnvironment.getApplication();
        popupOnRoot(new ArrayList<>()).show();
        ViewGroup grid = input.findViewById(R.id.emoji_grid);
        Set<String> first = new HashSet<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            first.add(cell(i).getText().toString());
        }
        // The first category has more than one cell. Every cell's text is collected so the next
        // category can be checked against it.
        int size = grid.getChildCount();
        assertTrue(size > 1);

        // Tab 2 shows the same number of cells, and none of them come from the first category.
        tab(2).performClick();
        assertEquals(size, grid.getChildCount());
        for (int i = 0; i < size; i++) {
            assertFalse(first.contains(cell(i).getText().toString()));
        }
        // The selected tab takes the selected colour and the others take the normal colour. The
        // panel's inner background and the ABC button's text use the matching t00 colours.
        assertEquals(context.getColor(R.color.emoji_tab_selected_t00), ((ColorDrawable) tab(2).getBackground()).getColor());
        assertEquals(context.getColor(R.color.emoji_tab_normal_t00), ((ColorDrawable) tab(0).getBackground()).getColor());
        assertEquals(context.getColor(R.color.emoji_layout_bg_t00),
                ((ColorDrawable) ((ViewGroup) ((ViewGroup) input).getChildAt(0)).getChildAt(0).getBackground()).getColor());
        assertEquals(context.getColor(R.color.emoji_txt_keyboard_shift_t00),
                ((TextView) input.findViewById(R.id.emoji_abc)).getCurrentTextColor());
    }
}
