/*
 * Robolectric checks of word suggestions against the Realm dictionary tables the application fills
 * on first start. Each test builds the input method service by hand with startKeyboard, then feeds
 * key codes through onKey. It reads the suggestion chips by binding every adapter position itself,
 * and clicks one chip to check the committed text and the stored frequency. The helpers type,
 * chips and pick use the service and field that the latest startKeyboard call set. settle and
 * waitFor pump the main looper, so Realm's asynchronous callbacks arrive before each assertion.
 */
package com.cyrerex.keyboard.services;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.InputMethodService;
import android.os.Binder;
import android.os.IBinder;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.arabic_keyboard.MyApplication;
import com.example.arabic_keyboard.R;
import com.example.arabic_keyboard.model.DictEng;
import com.example.arabic_keyboard.model.DictOther;
import com.example.arabic_keyboard.model.DictPersonal;
import com.example.arabic_keyboard.utils.Constants;
import com.example.arabic_keyboard.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import io.realm.RealmObject;
import testserver.ThemesHost;

/** J8: dictionaries downloaded into Realm, chips while typing, learning the picked chip. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionTest {
    /**
     * Plain text input class; the third test ORs the password variation into it.
     */
    private static final int TEXT = InputType.TYPE_CLASS_TEXT;
    private MyApplication app;
    /**
     * Replaced by each startKeyboard call, so a second call in a test drops the earlier service.
     */
    private MyInputMethodService service;
    /**
     * The service commits into this field's input connection, so its text shows what a pick
     * produced.
     */
    private EditText field;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class, before any test waits for the tables to arrive.
        ThemesHost.ensureRunning();
    }

    /** The app's first start downloads both tables from the server stand-in. */
    @Before
    public void firstStart() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // Polls both counts, idling the main looper between tries, and fails after 30 seconds if
        // either table stays empty.
        waitFor(() -> count(DictEng.class) > 0 && count(DictOther.class) > 0);
    }

    @Test
    public void typingShowsChipsAndPickingOneLearnsIt() throws Exception {
        // Rows are looked up by their stored rowid, so this checks that the import put the
        // expected word at rowid 1 in each table.
        assertEquals("the", eng(1).getWord());
        assertEquals("في", Realm.getDefaultInstance().where(DictOther.class).equalTo("rowid", 1L).findFirst().getWord());

        startKeyboard("en_US", TEXT);
        // With nothing typed, the first chip is the empty typed text and three English words
        // follow it.
        assertEquals(Arrays.asList("", "the", "of", "and"), chips());
        type("hel");
        List<String> chips = chips();
        // The first chip echoes the typed text; it is lower-cased so its capitalisation does not
        // matter.
        assertEquals("hel", chips.get(0).toLowerCase());
        // "he" is SymSpell's best match, then the words containing the text, most frequent first.
        assertEquals(Arrays.asList("he", "help", "hello", "held", "helmet"), chips.subList(1, chips.size()));

        // Read before the pick so that the increment can be checked afterwards.
        long helpFrequency = eng(129).getFrequency();
        assertEquals("help", eng(129).getWord());
        pick("help");
        assertEquals("help ", field.getText().toString());
        // eng is queried again, so this reads the value the pick's transaction stored.
        assertEquals(helpFrequency + 1, eng(129).getFrequency());

        type("zorb");
        String typed = chips().get(0);
        pick(typed);
        // Picking the typed-text chip commits it with a trailing space, after the earlier word.
        assertEquals("help " + typed + " ", field.getText().toString());

        app.onCreate(); // a restart: the store is read back from its file
        // The picked typed word lands in the personal table with frequency 1, and the English
        // increment survives the re-read.
        DictPersonal learned = Realm.getDefaultInstance().where(DictPersonal.class).findFirst();
        assertEquals(typed, learned.getWord());
        assertEquals(1, learned.getFrequency());
        assertEquals(helpFrequency + 1, eng(129).getFrequency());
        startKeyboard("en_US", TEXT);
        // The learned personal word is offered ahead of the three English words when nothing is
        // typed.
        assertEquals(Arrays.asList("", typed, "the", "of", "and"), chips());
    }

    @Test
    public void misspellingsGetCorrectionsAndArabicUsesItsOwnTable() throws Exception {
        startKeyboard("en_US", TEXT);
        // A swap of two letters is one edit: plain Levenshtein would answer "from".
        type("wrod");
        // Index 1 skips the echo chip that always comes first.
        assertEquals("word", chips().get(1));

        // The "other" language preference makes the new service suggest from the DictOther table.
        startKeyboard("other", TEXT);
        assertEquals(Arrays.asList("", "في", "من", "على"), chips());
        type("ال");
        assertEquals(Arrays.asList("ال", "التي", "الذي", "اليوم", "الله"), chips());
        // row stays a live managed Realm object, so the second getFrequency below sees the value
        // written by the pick.
        DictOther row = Realm.getDefaultInstance().where(DictOther.class).equalTo("rowid", 8L).findFirst();
        long frequency = row.getFrequency();
        pick("الذي");
        assertEquals("الذي ", field.getText().toString());
        assertEquals(frequency + 1, row.getFrequency());
        // Picking an existing dictionary word only raises its frequency and adds nothing to the
        // personal table.
        assertEquals(0, count(DictPersonal.class));
    }

    @Test
    public void passwordFieldsAndBrokenTablesGiveNothing() throws Exception {
        startKeyboard("en_US", TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        type("hel");
        // The keys still reach the field in a password field; only the suggestions are suppressed.
        assertEquals("hel", field.getText().toString().toLowerCase());
        // An empty list: not even the typed-text chip is shown.
        assertEquals(new ArrayList<String>(), chips());

        // Counted before the two failing imports, so an unchanged count shows that neither of them
        // wrote a row.
        long rows = count(DictOther.class);
        // The private fetch is reached by reflection and called with two names whose responses are
        // faulty.
        Method getTable = MyApplication.class.getDeclaredMethod("getlanTable", String.class);
        getTable.setAccessible(true);
        getTable.invoke(app, "language_cut");   // not JSON: the app logs it and writes nothing
        // The request completes asynchronously, so the test waits for its logged failure instead
        // of a fixed delay.
        waitFor(() -> logged("Volley", "JSONException"));
        getTable.invoke(app, "language_bad");   // one bad row: the whole import is dropped
        waitFor(() -> logged("Realm", "Async transaction failed"));
        // Lets any Realm work queued by the imports finish before the table is counted.
        settle();
        assertEquals(rows, count(DictOther.class));
        assertNull(Realm.getDefaultInstance().where(DictOther.class).equalTo("rowid", 901L).findFirst());
    }

    /**
     * Returns null when no row has that rowid, so a caller's getWord would then throw a
     * NullPointerException.
     */
    private static DictEng eng(long rowid) {
        return Realm.getDefaultInstance().where(DictEng.class).equalTo("rowid", rowid).findFirst();
    }

    private static long count(Class<? extends RealmObject> table) {
        return Realm.getDefaultInstance().where(table).count();
    }

    /**
     * True when any message ShadowLog captured under the tag starts with the given text.
     */
    private static boolean logged(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(start));
    }

    /** Starts the keyboard as the system does and shows it on a new, empty field. */
    private void startKeyboard(String language, int inputType) throws Exception {
        // Stored before the service is created, so the new instance starts in that language.
        PreferenceUtils.getInstance(app).setValue(Constants.LANGUAGE_PREF, language);
        service = Robolectric.buildService(MyInputMethodService.class).create().get();
        // Gives the service's soft-input window a token through its private setToken, as the
        // system does when it attaches the window.
        Object window = imsField("mWindow").get(service);
        Method setToken = window.getClass().getDeclaredMethod("setToken", IBinder.class);
        setToken.setAccessible(true);
        setToken.invoke(window, new Binder());
        // Interface first, then the input view, in the order the framework calls them.
        service.onInitializeInterface();
        service.onCreateInputView();
        // Chips are only checked once the service has cleared its loading flag.
        waitFor(() -> !service.isDatabaseLoading);
        // A new field on each call, so text from an earlier run of the keyboard is gone.
        field = new EditText(app);
        field.setInputType(inputType);
        EditorInfo info = new EditorInfo();
        info.inputType = inputType;
        info.packageName = "com.example.notes";
        // Setting these framework fields makes getCurrentInputConnection and
        // getCurrentInputEditorInfo return this field's connection and info.
        imsField("mStartedInputConnection").set(service, field.onCreateInputConnection(info));
        imsField("mInputEditorInfo").set(service, info);
        service.onStartInput(info, false);
        service.onStartInputView(info, false);
        settle();
    }

    /**
     * Looked up on InputMethodService itself, because these private fields are declared there and
     * not on the subclass.
     */
    private static Field imsField(String name) throws Exception {
        Field f = InputMethodService.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Key presses as the keyboard view reports them. */
    private void type(String text) {
        for (char c : text.toCharArray()) {
            // The character serves as the primary code and as the only element of the codes array,
            // matching the keyboard view's listener call.
            service.onKey(c, new int[]{c});
        }
        settle();
    }

    private List<String> chips() {
        List<String> out = new ArrayList<>();
        for (RecyclerView.ViewHolder chip : boundChips()) {
            out.add(((TextView) chip.itemView.findViewById(R.id.text_suggestion)).getText().toString());
        }
        return out;
    }

    private void pick(String word) {
        // The chip's position among the texts selects the holder at that position; a word that is
        // not shown gives index -1 and get throws.
        boundChips().get(chips().indexOf(word)).itemView.performClick();
        settle();
    }

    /**
     * Creates and binds a holder for each position directly, so every item is read even when the
     * list has not been laid out; view type 0 is used for all of them.
     */
    private List<RecyclerView.ViewHolder> boundChips() {
        RecyclerView list = service.getRecyclerView();
        RecyclerView.Adapter adapter = list.getAdapter();
        List<RecyclerView.ViewHolder> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            out.add(holder);
        }
        return out;
    }

    /** Waits until the Realm work queued so far has run and its callbacks have been delivered. */
    private static void settle() {
        AtomicBoolean done = new AtomicBoolean();
        // Both the success and the error callback set the flag, so a failing transaction cannot
        // stall the wait.
        Realm.getDefaultInstance().executeTransactionAsync(r -> { }, () -> done.set(true), e -> done.set(true));
        waitFor(done::get);
    }

    private static void waitFor(BooleanSupplier condition) {
        // The deadline is checked before each idle; the 20 ms sleep gives background threads time
        // to post their results, and an interrupt becomes a test failure.
        long deadline = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
