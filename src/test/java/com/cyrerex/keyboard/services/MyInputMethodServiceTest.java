/*
 * Robolectric tests that drive MyInputMethodService the way the system does. open() finds the
 * input method in the manifest, builds it, gives its window a token, starts input on a fresh
 * EditText in an activity and shows the window. Keys are pressed by touch events at the centre of
 * a key looked up by code on the keyboard shown now. After each key, settle() drains the serial
 * AsyncTask executor, idles the main looper and passes any selection change back through the
 * session. open() must come before any key helper, because it sets view and field; setUp clears
 * the static keyboards before each test.
 */
package com.cyrerex.keyboard.services;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSession;
import android.widget.EditText;

import com.example.arabic_keyboard.activities.HomeActivity;
import com.example.arabic_keyboard.customkeyboardview.Keyboards;
import com.example.arabic_keyboard.customkeyboardview.MyKeyboardView;
import com.example.arabic_keyboard.utils.Constants;
import com.example.arabic_keyboard.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs under Robolectric with PickerShadow as the InputMethodManager shadow and a fixed 411x891dp
 * xxhdpi screen, so key sizes and positions are the same in every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyInputMethodServiceTest.PickerShadow.class, qualifiers = "w411dp-h891dp-xxhdpi")
public class MyInputMethodServiceTest {
    /** Counts the input-method pickers asked for. */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        /**
         * Static, so the count spans every test in the JVM; the test that reads it sets it to zero
         * first.
         */
        static int pickers;

        @Implementation
        protected void showInputMethodPicker() {
            // Counts the request in place of showing any picker.
            pickers++;
        }
    }

    /**
     * SHIFT, MODE and DELETE are the negative codes of Android's Keyboard class; the rest are the
     * codes[0] values the layouts give those keys.
     */
    private static final int SHIFT = -1, DELETE = -5, MODE = -2, LANGUAGE = -101, ENTER = 10, DOT = 46, COMMA = 30;

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;
    private MyInputMethodService service;
    private InputMethod ime;
    private InputMethodSession session;
    private MyKeyboardView view;
    private EditText field;
    /**
     * Last {selection start, selection end, composing start, composing end} passed to the service,
     * or null right after open().
     */
    private int[] reported;
    /**
     * Editor action ids received by every field opened in the test, in order.
     */
    private final List<Integer> actions = new ArrayList<>();

    @Before
    public void setUp() {
        // the keyboards are static: build them again for this test's application
        MyInputMethodService.mQwertyKeyboard = null;
        MyInputMethodService.mCurKeyboard = null;
        // the app's window has the focus, so that it takes key events from the input method
        activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
    }

    /**
     * Focuses a new field and does what the system does for it: start the input method found in
     * the manifest (with a window token), start input on the field, show the window.
     */
    private void open(String lang, int inputType, int imeOptions) throws Exception {
        // The language is stored before input starts, so startInput picks its keyboard: "other"
        // opens the Arabic layout, as the later text-field checks show.
        PreferenceUtils.getInstance(app).setValue(Constants.LANGUAGE_PREF, lang);
        // The service is built and bound once per test; later calls only start input on a new
        // field.
        if (service == null) {
            List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                    new Intent(InputMethod.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
            // Takes the first input method service the manifest declares and loads it by class
            // name, as the system finds it.
            Class<? extends Service> type = Class.forName(found.get(0).serviceInfo.name).asSubclass(Service.class);
            service = (MyInputMethodService) Robolectric.buildService(type).create().get();
            // attachToken's window-context half needs the system's display areas: hand the window its token
            Method setToken = service.getWindow().getClass().getDeclaredMethod("setToken", IBinder.class);
            // setToken is not public, so reflection must lift the access check before invoking it.
            setToken.setAccessible(true);
            setToken.invoke(service.getWindow(), new Binder());
            // The tests talk to the service through these system-facing interfaces: startInput on
            // the InputMethod, updateSelection on the session.
            ime = (InputMethod) service.onCreateInputMethodInterface();
            session = (InputMethodSession) service.onCreateInputMethodSessionInterface();
        }
        field = new EditText(activity);
        field.setInputType(inputType);
        field.setImeOptions(imeOptions);
        // editor actions are recorded; an enter key event is left to the field
        field.setOnEditorActionListener((v, actionId, event) -> event == null && actions.add(actionId));
        // The field must be in the window before requestFocus can give it focus.
        activity.setContentView(field);
        field.requestFocus();
        EditorInfo info = new EditorInfo();
        // onCreateInputConnection fills info from the field's input type and ime options; only the
        // package name is left to set here.
        info.packageName = activity.getPackageName();
        ime.startInput(field.onCreateInputConnection(info), info);
        service.showWindow(true);
        // Cleared so the first settle() only records the new field's selection instead of
        // reporting a change from the previous field.
        reported = null;
        settle();
        // Taken after settle, so it is the keyboard view shown for this input.
        view = service.getKeyboardView();
        assertTrue(service.isInputViewShown());
    }

    private void openText(String lang) throws Exception {
        open(lang, InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
    }

    private void idle(long ms) {
        // Advances the paused main looper by ms, running every task due in that span, such as
        // timers posted while a key is held.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets backspace's background task finish, then reports the field's selection to the service. */
    private void settle() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // Queues a marker behind any task already on the serial executor; when it runs, earlier
        // tasks such as backspace's have finished, and the five-second limit turns a stuck task
        // into a failure instead of a hang.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Runs what those background tasks posted back to the main thread.
        idle(0);
        Editable text = field.getText();
        // Same order as the four new values updateSelection takes after the two old ones.
        int[] now = {Selection.getSelectionStart(text), Selection.getSelectionEnd(text),
                BaseInputConnection.getComposingSpanStart(text), BaseInputConnection.getComposingSpanEnd(text)};
        // Only a change is reported; e.g. reported {0,0,-1,-1} and now {1,1,0,1} send
        // updateSelection(0,0,1,1,0,1), while an equal snapshot sends nothing.
        if (reported != null && !Arrays.equals(now, reported)) {
            session.updateSelection(reported[0], reported[1], now[0], now[1], now[2], now[3]);
        }
        reported = now;
    }

    private Keyboards.Key key(int code) {
        // Searches only the keyboard shown now and only codes[0], so an Arabic letter is found
        // only while the Arabic layout is up.
        for (Keyboards.Key key : view.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        throw new AssertionError("no key " + code);
    }

    private void touch(int action, Keyboards.Key key) {
        // Touches the key's centre, e.g. a key at x=100 with width 80 is hit at x=140.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                key.x + key.width / 2f, key.y + key.height / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger on the key, lifted after holdMs. */
    private void press(int code, long holdMs) throws InterruptedException {
        Keyboards.Key key = key(code);
        touch(MotionEvent.ACTION_DOWN, key);
        // The looper runs between down and up, so whatever the view posted during the hold fires
        // before the lift.
        idle(holdMs);
        touch(MotionEvent.ACTION_UP, key);
        // Waits for background work and reports the new selection, as the framework would before
        // the next key.
        settle();
    }

    private void tap(int... codes) throws InterruptedException {
        for (int code : codes) {
            // A hold of zero: down and up with no looper time between them.
            press(code, 0);
        }
    }

    private void type(String letters) throws InterruptedException {
        for (char c : letters.toCharArray()) {
            // The char itself is the key code, e.g. 'a' looks up the key whose codes[0] is 97.
            tap(c);
        }
    }

    /** Keys tapped before the field has reported its selection back. */
    private void quick(int... codes) {
        // No settle and no looper idle between keys, so the service handles each key before the
        // field has reported the previous key's edit.
        for (int code : codes) {
            touch(MotionEvent.ACTION_DOWN, key(code));
            touch(MotionEvent.ACTION_UP, key(code));
        }
    }

    private void assertText(String expected) {
        assertEquals(expected, field.getText().toString());
    }

    @Test
    public void typesEnglishAndArabicThroughTheService() throws Exception {
        // The manifest's input method is the one the service is built from in open().
        ResolveInfo declared = app.getPackageManager().queryIntentServices(
                new Intent(InputMethod.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0);
        InputMethodInfo info = new InputMethodInfo(app, declared);
        // Two subtypes are declared, English first, then Arabic.
        assertEquals("en_US", info.getSubtypeAt(0).getLocale());
        assertEquals("ar", info.getSubtypeAt(1).getLocale());

        openText("en_US");
        // A new field starts shifted, so "hi" comes out as "Hi".
        type("hi");
        tap(' ');
        type("you");
        // LANGUAGE after the space switches to the Arabic layout for the last word.
        tap(' ', LANGUAGE);
        type("سلام");
        assertText("Hi you سلام");
        // Switching to Arabic stores "other" as the language.
        assertEquals("other", PreferenceUtils.getInstance(app).getStringValue(Constants.LANGUAGE_PREF, null));
    }

    @Test
    public void shiftAndCapsLock() throws Exception {
        openText("en_US");
        // a new field starts shifted, for one letter
        type("ab");
        tap(SHIFT);
        type("cd");
        // two quick taps lock the caps until the next tap (caps lock goes by the wall clock)
        Thread.sleep(700);
        // The sleep before keeps this pair apart from the earlier SHIFT tap, so these two count as
        // one quick double tap.
        tap(SHIFT, SHIFT);
        assertTrue(view.isCapsLock());
        // Both letters come out capital under caps lock; the next SHIFT tap releases it, so "g" is
        // small.
        type("ef");
        tap(SHIFT);
        type("g");
        // taps further apart do not lock: on and off again
        tap(SHIFT);
        Thread.sleep(700);
        tap(SHIFT);
        assertFalse(view.isCapsLock());
        type("h");
        // Traced: "A" from the initial shift, "C" after one SHIFT, "EF" under caps lock, then "g"
        // and "h" unshifted.
        assertText("AbCdEFgh");

        // the Arabic shift key swaps to the marks layout and back
        tap(LANGUAGE, SHIFT);
        // On Arabic, SHIFT opens the marks layout instead of capitals.
        assertSame(MyInputMethodService.mOtherShiftKeyboard, view.getKeyboard());
        // 1614 is 0x064E, the character the final assertion expects right after "h".
        tap(1614);
        tap(SHIFT);
        // The same shift key brings back the Arabic letters.
        assertSame(MyInputMethodService.mOtherKeyboard, view.getKeyboard());
        type("ب");
        assertText("AbCdEFgh\u064Eب");
    }

    @Test
    public void symbolsAndLanguageSwitching() throws Exception {
        openText("en_US");
        tap(MODE);
        // MODE on English letters opens the English symbols.
        assertSame(MyInputMethodService.mSymbolsKeyboard, view.getKeyboard());
        type("1");
        tap(SHIFT);
        // SHIFT on the symbols keyboard opens its second page.
        assertSame(MyInputMethodService.mSymbolsShiftedKeyboard, view.getKeyboard());
        type("€");
        tap(SHIFT, MODE);
        // SHIFT then MODE goes back through the first symbols page to the letters.
        assertSame(MyInputMethodService.mQwertyKeyboard, view.getKeyboard());
        tap(LANGUAGE);
        assertSame(MyInputMethodService.mOtherKeyboard, view.getKeyboard());
        tap(MODE);
        // MODE on the Arabic letters opens the Arabic symbols.
        assertSame(MyInputMethodService.mOtherSymbolKeyboard, view.getKeyboard());
        type("٣");
        tap(SHIFT);
        assertSame(MyInputMethodService.mOtherSymbolShiftKeyboard, view.getKeyboard());
        tap(MODE);
        // MODE on the shifted Arabic symbols returns straight to the Arabic letters.
        assertSame(MyInputMethodService.mOtherKeyboard, view.getKeyboard());
        tap(LANGUAGE);
        assertSame(MyInputMethodService.mQwertyKeyboard, view.getKeyboard());
        // Switching back stores en_US again.
        assertEquals("en_US", PreferenceUtils.getInstance(app).getStringValue(Constants.LANGUAGE_PREF, null));
        type("a");
        // One character each from the English symbols, the shifted symbols, the Arabic symbols and
        // the letters, all in the same field.
        assertText("1€٣A");

        // number, date and phone fields open the symbols; the next text field the stored language
        open("other", InputType.TYPE_CLASS_NUMBER, EditorInfo.IME_ACTION_NONE);
        // Even with "other" stored, a number field gets the English symbols keyboard.
        assertSame(MyInputMethodService.mSymbolsKeyboard, view.getKeyboard());
        type("42");
        assertText("42");
        open("other", InputType.TYPE_CLASS_PHONE, EditorInfo.IME_ACTION_NONE);
        assertSame(MyInputMethodService.mSymbolsKeyboard, view.getKeyboard());
        openText("other");
        // A text field opens the stored language again, here Arabic.
        assertSame(MyInputMethodService.mOtherKeyboard, view.getKeyboard());
    }

    @Test
    public void enterPerformsTheFieldsAction() throws Exception {
        int[] options = {EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_SEARCH,
                EditorInfo.IME_ACTION_NEXT};
        // Each open() gives a new field with one action; enter on it must fire that action once.
        for (int action : options) {
            open("en_US", InputType.TYPE_CLASS_TEXT, action);
            tap(ENTER);
        }
        // The actions of all four fields, in the order they were opened.
        assertEquals(Arrays.asList(EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_GO,
                EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_NEXT), actions);

        // a multi-line field asks for no enter action: enter is a new line
        int multiLine = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        open("en_US", multiLine, EditorInfo.IME_ACTION_NONE);
        type("a");
        tap(ENTER);
        type("b");
        // Shift was used up by "A", so the letter after the newline is small.
        assertText("A\nb");
        // Still four: the newline fired no editor action.
        assertEquals(4, actions.size());
    }

    @Test
    public void backspace() throws Exception {
        openText("en_US");
        type("abc");
        tap(DELETE);
        // One delete removes the last letter: "Abc" becomes "Ab".
        assertText("Ab");
        // the last letter of the word: the field is empty and shifted again
        tap(DELETE, DELETE);
        assertText("");
        // "do" comes out as "Do" because the emptied field is shifted again.
        type("do");
        tap(' ');
        // committed text goes by a delete key event
        tap(DELETE, DELETE);
        // The two deletes remove the space, then "o", from "Do ", leaving "D".
        assertText("D");
        // deleting back to a period turns shift off
        tap(DOT);
        // A period after a word types the period and a space.
        assertText("D. ");
        tap(DELETE);
        // Delete removes only the space after the period.
        assertText("D.");
        type("e");
        // Back at the period shift is off, so "e" stays small.
        assertText("D.e");
    }

    @Test
    public void separatorsTypedQuicklyAreTypedOnce() throws Exception {
        openText("en_US");
        type("hi");
        // The space and "y" land before the field reports back; the text shows a single space
        // between the words.
        quick(' ', 'y');
        type("ou");
        quick(DOT, 'o');
        settle();
        // The period and "o" were also tapped quickly: one period, one space, and the letter after
        // it is still capital.
        assertText("Hi you. O");
    }

    @Test
    public void letterTypedRightAfterBackspaceStays() throws Exception {
        openText("en_US");
        type("abc");
        // background work is slower than the next tap
        CountDownLatch busy = new CountDownLatch(1);
        // Blocks the serial executor, so backspace's background task waits behind it and cannot
        // finish before "x" is tapped.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        quick(DELETE, 'x');
        // Releasing the block lets backspace's task run only after "x" is in.
        busy.countDown();
        settle();
        // "Abc" loses "c" and gains "x": the late task must not remove the new letter.
        assertText("Abx");
    }

    @Test
    public void dotAndComma() throws Exception {
        openText("en_US");
        type("hi");
        tap(DOT);
        // A period after "hi" gives "Hi. ", and the next word is capital.
        assertText("Hi. ");
        type("ok");
        tap(COMMA);
        // A comma is followed by no space.
        assertText("Hi. Ok,");
        // -1 means no composing span is left on the text after the comma.
        assertEquals(-1, BaseInputConnection.getComposingSpanStart(field.getText()));

        // a period replaces the space before the cursor, and only that
        field.setText("ab c");
        // The cursor sits after "ab ", right behind the space.
        field.setSelection(3);
        // Reports the new text and cursor to the service before the tap.
        settle();
        tap(DOT);
        // "ab c" becomes "ab.c": the space goes, the period takes its place, and no space is
        // added.
        assertText("ab.c");
    }

    @Test
    public void longPressTypesAPopupCharacter() throws Exception {
        // "other" opens the Arabic letters.
        openText("other");
        // a key without popup characters types itself however long it is held
        press('ت', 1000);
        // Held as long as the previous key, this one gives "أ" in the final text, so it offers
        // popup characters.
        press('ا', 1000);
        // the cursor follows the popup character
        tap('ب');
        // "ت" typed itself, "ا" gave "أ", and "ب" lands after it.
        assertText("تأب");
        // The popup is closed once a character is chosen.
        assertFalse(view.isPopupKeyboard());
    }

    @Test
    public void settingsAndGlobeIcons() throws Exception {
        openText("en_US");
        // The settings button starts HomeActivity with isFromKeyboard set to true.
        service.getBtnSettings().performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("isFromKeyboard", false));

        // Reset, because the count is static and shared by all tests.
        PickerShadow.pickers = 0;
        service.getChangeKeyboard().performClick();
        // The globe button asks for the system input-method picker exactly once.
        assertEquals(1, PickerShadow.pickers);
    }

    @Test
    public void microphoneTypesTheBestResult() throws Exception {
        openText("other");
        service.getBtnVoice().performClick();
        idle(0);
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertNotNull(recognizer);
        // Arabic input asks the recognizer for language "ar".
        assertEquals("ar", shadowOf(recognizer).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Bundle results = new Bundle();
        // Two candidates in order; the assertion below shows only the first is typed.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("مرحبا", "مرحب")));
        shadowOf(recognizer).triggerOnResults(results);
        idle(0);
        // The best result is followed by a space.
        assertText("مرحبا ");
    }
}
