/*
 * Tests MyKeyboardView and the keyboards built from the XML layouts. The geometry test checks that
 * every layout fills a 300 by 200 size, and the touch tests turn down and up events into listener
 * calls, swipes and key previews. setUp puts the view in a plain activity with a QWERTY keyboard
 * and a listener that appends each callback to log as a string. Each touch test then compares log
 * with the expected sequence. The stroke helper advances the main looper clock between down and
 * up, so that hold timers come due as they would on a device.
 */
package com.example.arabic_keyboard.customkeyboardview;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.arabic_keyboard.R;
import com.example.arabic_keyboard.utils.Constants.KEYBOARD_TYPE;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyboardViewTest {
    /**
     * Listener callbacks in the order they arrive, as strings such as "press 113".
     */
    private final List<String> log = new ArrayList<>();
    private Activity activity;
    private MyKeyboardView view;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new MyKeyboardView(activity, null);
        view.setKeyboard(keyboard(R.xml.qwerty_keys_layout));
        view.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            public void onPress(int code) { log.add("press " + code); }
            public void onRelease(int code) { log.add("release " + code); }
            public void onKey(int code, int[] codes) { log.add("key " + code); }
            public void onText(CharSequence text) { log.add("text " + text); }
            public void swipeLeft() { log.add("left"); }
            public void swipeRight() { log.add("right"); }
            public void swipeDown() { log.add("down"); }
            public void swipeUp() { log.add("up"); }
        });
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the view's height comes from
        // the keyboard, which the geometry test checks to be 200.
        activity.setContentView(view, new ViewGroup.LayoutParams(-1, -2));
        shadowOf(getMainLooper()).idle();
    }

    private MyKeyboard keyboard(int xml) {
        // The geometry test expects every keyboard built here to span 300 wide and 200 tall.
        return new MyKeyboard(activity, xml, 0, 300, 200, KEYBOARD_TYPE.KEYBOARD_QWERTY);
    }

    /**
     * Returns the first key whose primary code matches. A code missing from the current keyboard
     * fails the test with its number.
     */
    private Keyboards.Key key(int code) {
        for (Keyboards.Key key : view.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        throw new AssertionError("no key " + code);
    }

    private void touch(int action, float x, float y) {
        // The down time is 0 and the event time is the current uptime. The event is recycled after
        // dispatch because the view does not keep it.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Down on the key, after holdMs up dx, dy away. */
    private void stroke(int code, long holdMs, float dx, float dy) {
        Keyboards.Key key = key(code);
        // The 2 pixel offset lands inside the key's top-left corner.
        touch(MotionEvent.ACTION_DOWN, key.x + 2, key.y + 2);
        // Moves the looper clock forward by holdMs and runs any long-press or repeat timers that
        // come due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        touch(MotionEvent.ACTION_UP, key.x + 2 + dx, key.y + 2 + dy);
    }

    @Test
    public void layoutsFillTheGivenSize() {
        int[] layouts = {R.xml.qwerty_keys_layout, R.xml.qwerty_symbols, R.xml.qwerty_symbols_shift,
                R.xml.other_keyboard_layout_jeem_zaal, R.xml.other_keyboard_layout_jeem_hamza,
                R.xml.other_keyboard_layout_daal, R.xml.other_shift_keyboard_layout, R.xml.other_symbols,
                R.xml.other_symbols_shifted};
        for (int xml : layouts) {
            int right = 0, bottom = 0, modeKeys = 0;
            for (Keyboards.Key key : keyboard(xml).getKeys()) {
                right = Math.max(right, key.x + key.width);
                bottom = Math.max(bottom, key.y + key.height);
                // Every key is 50 high, which gives four rows in the 200 height.
                assertEquals(50, key.height);
                modeKeys += key.codes[0] == -2 ? 1 : 0;
            }
            // A tolerance of 1 allows for rounding when the key widths are split from 300.
            assertEquals(300, right, 1);
            assertEquals(200, bottom);
            // Each layout has exactly one key with code -2.
            assertEquals(1, modeKeys);
        }
        assertEquals(200, view.getHeight());

        // the three Arabic arrangements: the last key of the first row, the first letter of the third
        assertEquals("ج ذ", ends(R.xml.other_keyboard_layout_jeem_zaal));
        assertEquals("ج ء", ends(R.xml.other_keyboard_layout_jeem_hamza));
        assertEquals("د ذ", ends(R.xml.other_keyboard_layout_daal));

        // a popup keyboard: one key per character typing it, rows of at most the given columns
        Keyboards popup = new Keyboards(activity, R.xml.popup_template, "àáâ", 2, 0);
        List<Keyboards.Key> keys = popup.getKeys();
        assertEquals("á", keys.get(1).text);
        assertEquals('â', keys.get(2).codes[0]);
        assertTrue(keys.get(1).x > keys.get(0).x);
        assertEquals(keys.get(0).x, keys.get(2).x);
        assertTrue(keys.get(2).y > keys.get(0).y);
    }

    private String ends(int xml) {
        List<Keyboards.Key> keys = keyboard(xml).getKeys();
        return keys.get(10).label + " " + keys.get(23).label;
    }

    @Test
    public void touchesBecomeKeysTextsAndSwipes() {
        // A tap with no hold and no movement gives press, key and release.
        stroke('q', 0, 0, 0);
        assertEquals(Arrays.asList("press 113", "key 113", "release 113"), log);
        // held without popup characters, a key still types on release
        stroke('w', 1000, 0, 0);
        // quick strokes over a third of the keyboard are swipes, not keys
        stroke('t', 100, 0, 120);
        stroke('p', 100, -150, 0);
        stroke('q', 100, 150, 0);
        stroke(32, 100, 0, -120);
        assertEquals(Arrays.asList("press 113", "key 113", "release 113", "press 119", "key 119", "release 119",
                "press 116", "down", "release 116", "press 112", "left", "release 112",
                "press 113", "right", "release 113", "press 32", "up", "release 32"), log);

        view.setKeyboard(keyboard(R.xml.other_shift_keyboard_layout));
        log.clear();
        stroke('ل', 0, 0, 0);
        // In the shifted Arabic layout, 'ل' (code 1604) sends the text "لا" through onText instead
        // of onKey.
        assertEquals(Arrays.asList("press 1604", "text لا", "release 1604"), log);
    }

    @Test
    public void keyPreviewKeepsTheThemeUntilANewOneIsGiven() {
        Drawable theme = new ColorDrawable(Color.BLUE);
        view.setPreviewEnabled(true, theme, Color.RED);
        Keyboards.Key q = key('q');
        touch(MotionEvent.ACTION_DOWN, q.x + 2, q.y + 2);
        // The preview is the latest PopupWindow that the application shadow has recorded, and its
        // content is the label TextView.
        PopupWindow preview = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(preview.isShowing());
        TextView label = (TextView) preview.getContentView();
        assertEquals("q", label.getText().toString());
        touch(MotionEvent.ACTION_UP, q.x + 2, q.y + 2);
        assertFalse(preview.isShowing());

        // With a null drawable, the preview keeps the earlier background and text colour, even
        // though 1 is passed as the colour.
        view.setPreviewEnabled(true, null, 1);
        view.setShifted(true);
        stroke('w', 0, 0, 0);
        // While the keyboard is shifted, the preview shows the upper-case label.
        assertEquals("W", label.getText().toString());
        assertSame(theme, label.getBackground());
        assertEquals(Color.RED, label.getCurrentTextColor());

        // With previews turned off, a down event shows no popup.
        view.setPreviewEnabled(false, null, 1);
        touch(MotionEvent.ACTION_DOWN, q.x + 2, q.y + 2);
        assertFalse(preview.isShowing());
    }
}
