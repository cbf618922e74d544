/*
 * Runs a soft keyboard input method with seven layouts built from XML. The layouts are a QWERTY
 * one with two symbol pages, and an "other" one with a shifted page and two symbol pages; the
 * keyboard shows one at a time and offers word suggestions in a horizontal strip. Key presses
 * arrive in onKey, which sends separators, dot, comma, backspace, shift, enter, language and mode
 * keys to their own handling and passes other codes to handleCharacter. Typed characters collect
 * in rawInput, which is mirrored into the editor as composing text and committed when a word ends.
 * updateCandidates and getHighestFrequencyWords query Realm tables in asynchronous transactions
 * and pass the words to setSuggestions, and picking a suggestion commits it and raises or records
 * its stored frequency. The layouts sit in static fields that initKeyBoards rebuilds, with
 * mCurKeyboard naming the active one; settings come from PreferenceUtils and are refreshed through
 * listeners registered with the application object.
 */
package com.cyrerex.keyboard.services;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextServicesManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.arabic_keyboard.MyApplication;
import com.example.arabic_keyboard.R;
import com.example.arabic_keyboard.activities.HomeActivity;
import com.example.arabic_keyboard.adapter.CustomSuggestionAdapter;
import com.example.arabic_keyboard.customkeyboardview.KeyboardView;
import com.example.arabic_keyboard.customkeyboardview.Keyboards;
import com.example.arabic_keyboard.customkeyboardview.MyKeyboard;
import com.example.arabic_keyboard.customkeyboardview.MyKeyboardView;
import com.example.arabic_keyboard.emojies.EmojiImageView;
import com.example.arabic_keyboard.emojies.emoji.Emoji;
import com.example.arabic_keyboard.emojies.listeners.OnEmojiBackspaceClickListener;
import com.example.arabic_keyboard.emojies.listeners.OnEmojiClickListener;
import com.example.arabic_keyboard.listener.ChangeLanguageOnFontClickListener;
import com.example.arabic_keyboard.listener.OnCustomSuggestionListener;
import com.example.arabic_keyboard.listener.OnKeyboardVisibility;
import com.example.arabic_keyboard.listener.OnUpdateKeyboardInfoListener;
import com.example.arabic_keyboard.model.DictEng;
import com.example.arabic_keyboard.model.DictOther;
import com.example.arabic_keyboard.model.DictPersonal;
import com.example.arabic_keyboard.utils.Constants;
import com.example.arabic_keyboard.utils.LOG;
import com.example.arabic_keyboard.utils.PreferenceUtils;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Receives key events from the keyboard view and results from the spell checker session that
 * onCreate opens; both spell checker callbacks at the end of the class have empty bodies.
 */
public class MyInputMethodService extends KeyboardAdsService
    implements KeyboardView.OnKeyboardActionListener,
        SpellCheckerSession.SpellCheckerSessionListener {
  /**
   * Value that clear() resets currentPage to.
   */
  private static final int PAGE_START = 1;

  /**
   * Active layout, compared by identity everywhere. It is static, so it outlives a service
   * instance: initKeyBoards reads its KEYBOARD_TYPE to choose the matching rebuilt layout, and the
   * suggestion queries read it to choose which dictionary table to search.
   */
  public static MyKeyboard mCurKeyboard;
  /**
   * Null until the first initKeyBoards; onInitializeInterface uses a non-null value to tell a
   * rebuild from the first build.
   */
  public static MyKeyboard mQwertyKeyboard;

  static final boolean PROCESS_HARD_KEYS = true;

  /**
   * Set from getKeyboardView in onCreateInputView and null before that, which is why several
   * callbacks check it before use.
   */
  private MyKeyboardView myKeyboardView;

  /**
   * Word being composed. Appends and trims are followed by setComposingText so the editor shows
   * the same text, and the buffer is emptied when the word is committed, finished or abandoned
   * because the cursor moved.
   */
  private final StringBuilder rawInput = new StringBuilder();
  /**
   * Separator characters from the word_separators resource; isWordSeparator looks a key's char up
   * in this string.
   */
  private String mWordSeparators;

  /**
   * Mirrors the last value given to setCandidatesViewShown, so onStartInputView asks to show the
   * strip only when it is hidden.
   */
  private boolean isCandidateViewShown = false;
  /**
   * True between onWindowShown and onWindowHidden; onConfigurationChanged re-shows the candidate
   * strip only while it is true.
   */
  private boolean isKeyboardOpen = false;
  /**
   * Set by onChangeSize and not reset in this class, so after the first size change every
   * onEvaluateInputViewShown rebuilds the whole input view.
   */
  private boolean isKeyboardResized = false;
  private int currentPage = PAGE_START;
  /**
   * Default Realm opened on the main thread in onCreate and closed in onDestroy. The suggestion
   * methods try to open it again when it is null.
   */
  Realm realm;
  /**
   * The four feature flags are loaded in onCreate and reloaded by
   * onUpdateSoundVibrationDictionarySettings. playSound tests mVibration first, so mSound only
   * produces a click while vibration is off.
   */
  boolean mSound;
  boolean mVibration;
  /**
   * Gates setSuggestions and clearSuggestions: when false, the strip's list is left as it is.
   */
  boolean mDictionary;
  /**
   * Passed to setPreviewEnabled at the start of every onPress.
   */
  boolean mPreview;

  /**
   * Symbol pages of the QWERTY layout. handleShift swaps between these two pages instead of
   * setting a shift state on one of them.
   */
  public static MyKeyboard mSymbolsKeyboard;
  public static MyKeyboard mSymbolsShiftedKeyboard;
  /**
   * Shifted page of the other layout. It is built with type KEYBOARD_OTHER, so a rebuild in
   * initKeyBoards maps it back to the unshifted mOtherKeyboard.
   */
  public static MyKeyboard mOtherShiftKeyboard;
  public static MyKeyboard mOtherSymbolKeyboard;
  public static MyKeyboard mOtherSymbolShiftKeyboard;
  /**
   * Static recognizer. startSpeak destroys the previous one before it creates a new one.
   */
  protected static SpeechRecognizer mSpeechRecognizer;
  /**
   * Font path from the font_path preference; it is read again from preferences right before each
   * updateKeyFont call that uses it.
   */
  private String fontName;
  /**
   * Click volume passed to playSoundEffect; it defaults to 1.0.
   */
  private float mSoundAmount;
  /**
   * Vibration length in milliseconds, in the unit that Vibrator.vibrate takes.
   */
  private int mVibrationAmount;
  /**
   * Starts false and is not assigned in this class. While it is false, shift on the other layout
   * swaps to mOtherShiftKeyboard instead of setting the view's shift state.
   */
  Boolean isKeyboardSupportCapsLock = false;
  private SpellCheckerSession spellCheckerSession;
  public static MyKeyboard mOtherKeyboard;
  /**
   * True only for auto-complete editors in fullscreen mode. Then onDisplayCompletions passes the
   * editor's completions on, and swipeRight picks the default candidate.
   */
  private boolean mCompletionOn;
  /**
   * Written only when keyboards already exist, so it stays 0 after the first build. The next
   * onInitializeInterface therefore rebuilds unless getMaxWidth returns 0.
   */
  private int mLastDisplayWidth;
  /**
   * Set for each editor in onStartInputView. It is off for number, date, phone, password and
   * auto-complete fields, and updateCandidates and setSuggestions need it on.
   */
  private boolean mPredictionOn;

  /**
   * Set true when the recognizer is ready or hears speech, and false on end of speech, error or
   * results. The voice button ignores taps while it is true.
   */
  boolean mIsRecording = false;
  protected Intent mSpeechRecognizerIntent;
  /**
   * Static name, "en_US" or "other", of the language last chosen by the language handling.
   */
  public static String mActiveKeyboard;
  /**
   * Time of the last lone shift press. checkToggleCapsLock measures the double-tap window from it,
   * and 0 means there is no pending press.
   */
  private long mLastShiftTime;
  private AudioManager am;
  /**
   * Created once in onCreateInputView and reused when the view is rebuilt, so the same adapter
   * instance stays attached to the strip.
   */
  private CustomSuggestionAdapter mSuggestionsAdapter;

  /**
   * Query results are assigned inside the asynchronous transactions on Realm's background thread
   * and read only inside those same transactions.
   */
  private RealmResults<DictEng> resultEng = null;
  private RealmResults<DictOther> resultOther = null;
  private RealmResults<DictPersonal> resultPersonal = null;

  /**
   * Reads the separators and settings, opens a spell checker session, registers three listeners
   * with the application object and opens the default Realm. A failed cast of the application
   * context is printed and leaves the listeners unregistered.
   */
  @Override
  public void onCreate() {
    super.onCreate();
    LOG.CustomLog("MyinputMethodService", "onCreate");
    mWordSeparators = getResources().getString(R.string.word_separators);
    TextServicesManager tsm = (TextServicesManager)
        getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);
    // Results of this session come back through onGetSuggestions and onGetSentenceSuggestions at
    // the end of the class.
    spellCheckerSession = tsm.newSpellCheckerSession(null, Locale.ENGLISH, this, true);
    try{
      MyApplication application = (MyApplication) getApplicationContext();
      application.setOnThemeUpdateListener(onUpdateKeyboardInfoListener);
      application.setOnKeyboardVisibility(onKeyboardVisibility);
      application.setChangeLanguageOnFontClickListener(onFontClickListener);

    }catch (Exception e){
      e.printStackTrace();
    }

    // Defaults are no sound, no vibration, suggestions and key preview on, and full click volume
    // of 1.0.
    mSound = PreferenceUtils.getInstance(getApplicationContext()).
            getBoolanValue(Constants.SOUND_KEY, false);
    mVibration = PreferenceUtils.getInstance(getApplicationContext()).
            getBoolanValue(Constants.VIBRATION_KEY, false);
    mDictionary = PreferenceUtils.getInstance(getApplicationContext()).
            getBoolanValue(Constants.SUGGESTIONS_KEY, true);
    mPreview = PreferenceUtils.getInstance(getApplicationContext()).
            getBoolanValue(Constants.KEY_PREVIEW, true);
    mSoundAmount = PreferenceUtils.getInstance(getApplicationContext()).
            getFloatValue(Constants.SOUND_AMOUNT_KEY, 1.0f);
    mVibrationAmount = PreferenceUtils.getInstance(getApplicationContext()).
            getIntValue(Constants.VIBRATION_AMOUNT_KEY, Constants.VIBRATION_AMOUNT_DEFAULT);

    // An exception here leaves realm null, and updateCandidates and getHighestFrequencyWords try
    // again before each query.
    try {
      realm = Realm.getDefaultInstance();

    } catch (Exception e) {
    }
  }

  /**
   * Closes only the main-thread instance kept in realm; asynchronous transactions run on Realm's
   * own background instances.
   */
  @Override
  public void onDestroy() {
    if (realm != null) {
      realm.close();
    }
    super.onDestroy();
  }

  /**
   * Main initialization of the input method component.
   */
  @Override
  public void onInitializeInterface() {

    if (mQwertyKeyboard != null) {
      // Configuration changes can happen after the keyboard gets recreated,
      // so we need to be able to re-build the keyboards if the available
      // space has changed.
      int displayWidth = getMaxWidth();
      // An unchanged width means the existing layouts still fit, so the rebuild and the preference
      // read below are skipped.
      if (displayWidth == mLastDisplayWidth) return;
      mLastDisplayWidth = displayWidth;
    }
    // The stored size from 1 to 5 picks a height fraction in initKeyBoards; the default is 1.
    int keyboardSize = PreferenceUtils.getInstance(getApplicationContext()).
            getIntValue(Constants.KEYBOARD_SIZE_KEY, 1);
    initKeyBoards(keyboardSize);
  }

  /**
   * Rebuilds all seven layouts at the screen width and at a height derived from keyboardSize. It
   * then points mCurKeyboard at the rebuilt layout of the same type, so the page on screen
   * survives the rebuild, and hands it to the view if one exists.
   */
  private void initKeyBoards(int keyboardSize) {
    DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
    int orientation = getResources().getConfiguration().orientation;
    boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;


      // Height is a fraction of the screen height, larger in landscape, and size 2 gives the
      // smallest keyboard. Example: heightPixels 2000 in portrait gives (int)(2000 × 0.23) = 460
      // px for size 1, 400 for size 2 and 600 for size 5. A size outside 1 to 5 leaves the height
      // at 0.
      int keyboardHeight = 0;
      if (keyboardSize == 1) {
        keyboardHeight = (int) (dm.heightPixels * (isPortrait ? .23f : .33f));
      } else if (keyboardSize == 2) {
        keyboardHeight = (int) (dm.heightPixels * (isPortrait ? .20f : .30f));
      } else if (keyboardSize == 3) {
        keyboardHeight = (int) (dm.heightPixels * (isPortrait ? .25f : .35f));
      } else if (keyboardSize == 4) {
        keyboardHeight = (int) (dm.heightPixels * (isPortrait ? .28f : .42f));
      } else if (keyboardSize == 5) {
        keyboardHeight = (int) (dm.heightPixels * (isPortrait ? .30f : .46f));
      }

      try {
      // The keyboard_type preference picks the XML file that builds mOtherKeyboard, with jeem_zaal
      // as the default; any other value leaves keyboardId at -1.
      String currentKeyboardType = PreferenceUtils.getInstance(getApplicationContext()).
              getStringValue("keyboard_type", "jeem_zaal");
      int keyboardId = -1;
      switch (currentKeyboardType) {
        case "jeem_zaal" :
          keyboardId = R.xml.other_keyboard_layout_jeem_zaal;
          break;
        case "jeem_hamza":
          keyboardId = R.xml.other_keyboard_layout_jeem_hamza;
          break;
        case "daal":
          keyboardId = R.xml.other_keyboard_layout_daal;
          break;
      }

        // All pages share one width and height, so switching pages keeps the keyboard's size. The
        // constructors run in order inside the try, so an exception leaves the later fields
        // holding their earlier layouts.
        mQwertyKeyboard = new MyKeyboard(this, R.xml.qwerty_keys_layout, 0,
                dm.widthPixels, keyboardHeight,
                Constants.KEYBOARD_TYPE.KEYBOARD_QWERTY);
        mSymbolsKeyboard = new MyKeyboard(this, R.xml.qwerty_symbols, 0, dm.widthPixels, keyboardHeight,
                Constants.KEYBOARD_TYPE.KEYBOARD_SYMBOL_NORMAL);
        mSymbolsShiftedKeyboard = new MyKeyboard(this, R.xml.qwerty_symbols_shift, 0, dm.widthPixels, keyboardHeight,
                Constants.KEYBOARD_TYPE.KEYBOARD_SYMBOL_SHIFT);
        mOtherKeyboard = new MyKeyboard(this, keyboardId, 0, dm.widthPixels, keyboardHeight,
                Constants.KEYBOARD_TYPE.KEYBOARD_OTHER);
        mOtherShiftKeyboard = new MyKeyboard(this, R.xml.other_shift_keyboard_layout, 0, dm.widthPixels, keyboardHeight,
                Constants.KEYBOARD_TYPE.KEYBOARD_OTHER);
        mOtherSymbolKeyboard = new MyKeyboard(this, R.xml.other_symbols, 0, dm.widthPixels, keyboardHeight,
                Constants.KEYBOARD_TYPE.KEYBOARD_OTHER_SYMBOL_NORMAL);
      mOtherSymbolShiftKeyboard = new MyKeyboard(this, R.xml.other_symbols_shifted, 0, dm.widthPixels, keyboardHeight,
              Constants.KEYBOARD_TYPE.KEYBOARD_OTHER_SYMBOL_SHIFT);

      }catch (Exception e){}
    // Maps the previous active layout to its rebuilt counterpart by type. The shifted other page
    // shares KEYBOARD_OTHER and comes back as mOtherKeyboard, and with no previous layout the
    // keyboard starts on QWERTY.
    if (mCurKeyboard != null) {
      switch (mCurKeyboard.getKeyboardType()) {

          case KEYBOARD_QWERTY:
              mCurKeyboard = mQwertyKeyboard;
            break;
          case KEYBOARD_OTHER:
              mCurKeyboard = mOtherKeyboard;
            break;
          case KEYBOARD_OTHER_SYMBOL_NORMAL:
              mCurKeyboard = mOtherSymbolKeyboard;
            break;
          case KEYBOARD_OTHER_SYMBOL_SHIFT:
              mCurKeyboard = mOtherSymbolShiftKeyboard;
            break;
          case KEYBOARD_SYMBOL_NORMAL:
              mCurKeyboard = mSymbolsKeyboard;
            break;
          case KEYBOARD_SYMBOL_SHIFT:
              mCurKeyboard = mSymbolsShiftedKeyboard;
            break;
        default:
            mCurKeyboard = mOtherKeyboard;
      }
    } else {
      mCurKeyboard = mQwertyKeyboard;
    }

    // to trigger the change in size on the fly while
    // keyboard is on screen
    if (myKeyboardView != null) {
      myKeyboardView.setKeyboard(mCurKeyboard);
    }

  }

  /**
   * Called by the framework when your view for creating input needs to be generated. This will be
   * called the first time your input method is displayed, and every time it needs to be re-created
   * such as due to a configuration change.
   */
  @Override
  public View onCreateInputView() {
    super.onCreateInputView();
    LOG.CustomLog("MyinputMethodService", "onCreateInputView");
    try {


      // This service becomes the key listener, then the saved language picks what is shown. en_US
      // shows QWERTY with the font_path font, "other" shows the other layout with the default
      // font, and any other value leaves the view's keyboard as it was.
      myKeyboardView = getKeyboardView();
      myKeyboardView.setOnKeyboardActionListener(this);
      fontName =
              PreferenceUtils.getInstance(getApplicationContext()).getStringValue("font_path",
                      null);
      String language =
              PreferenceUtils.getInstance(getApplicationContext()).getStringValue(Constants.LANGUAGE_PREF,
                      "other");
      if (language.equalsIgnoreCase("en_US")) {
        myKeyboardView.updateKeyFont(fontName);
        setLatinKeyboard(mQwertyKeyboard);
        mCurKeyboard = mQwertyKeyboard;
      } else if (language.equalsIgnoreCase("other")) {
        setLatinKeyboard(mOtherKeyboard);
        myKeyboardView.updateKeyFont(null);

        mCurKeyboard = mOtherKeyboard;
      }

        // A NullPointerException while wiring the tool bar is logged, and every wiring step after
        // the failing one is skipped.
        try {
          LOG.CustomLog("MyinputMethodService", "onCreateCandidatesView()");
          // The settings button records the launch as coming from the keyboard, both in
          // preferences and as an intent extra. It starts the home activity with
          // FLAG_ACTIVITY_NEW_TASK, which a service needs because it has no activity task of its
          // own.
          getBtnSettings().setOnClickListener(v -> {
            PreferenceUtils.getInstance(getApplicationContext()).setValue(Constants.FROM_KEYBOARD, true);
            Intent intent = new Intent(MyInputMethodService.this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isFromKeyboard", true);
            startActivity(intent);
          });

          // A voice button is optional; taps while a recognition is running are ignored.
          if (getBtnVoice() != null) {
            getBtnVoice().setOnClickListener(v -> {
              if (mIsRecording) {
                return;
              } else {
                startSpeak();
              }
            });
          }

          // Opens the system input method picker so the user can change to another keyboard.
          getChangeKeyboard().setOnClickListener(v -> {
            InputMethodManager imeManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imeManager != null) {
              imeManager.showInputMethodPicker();
            }
          });

          // Resets the page counter, highlights only the custom tab and shows a short toast.
          getTxtCustom().setOnClickListener(v -> {
                clear();
                unSelectAllViews();
                selectView(getTxtCustom());

                Toast.makeText(this, "Yet to be done!", Toast.LENGTH_SHORT).show();

              }
          );
          // Suggestions scroll in a single horizontal row.
          getRecyclerView().setLayoutManager(new LinearLayoutManager(MyInputMethodService.this, LinearLayoutManager.HORIZONTAL, false));

          // Reuses an existing adapter when the view is recreated, so the list it already holds is
          // attached again.
          mSuggestionsAdapter = mSuggestionsAdapter == null ? new CustomSuggestionAdapter(getApplicationContext(), new ArrayList<>(), customSuggestionListener) : mSuggestionsAdapter;
          getRecyclerView().setAdapter(mSuggestionsAdapter);
        } catch (NullPointerException e) {
          Log.d("ContentValues", e.toString());
        }
    } catch (Exception e) {
    }


    // The framework shows whatever getParentView returns as the input view, and exceptions above
    // are swallowed, so it is returned even if setup failed.
    return getParentView();
  }

  private void clear() {
    currentPage = PAGE_START;
  }

  /**
   * After a resize, the input view is recreated every time the framework asks whether to show it,
   * which picks up the rebuilt layouts. The framework's own answer is returned unchanged.
   */
  @Override
  public boolean onEvaluateInputViewShown() {
    boolean shown = super.onEvaluateInputViewShown();
    if (isKeyboardResized) {
      setInputView(onCreateInputView());
    }

    return shown;
  }

  /**
   * This is the main point where we do our initialization of the input method to begin operating on
   * an application. At this point we have been bound to the client, and are now receiving all of
   * the detailed information about the target of our edits.
   */
  @Override
  public void onStartInputView(final EditorInfo attribute, boolean restarting) {
    super.onStartInputView(attribute, restarting);
    LOG.CustomLog("MyinputMethodService", "onStartInputView");
    // Apply the selected keyboard to the input view.
    try {
        // Each new editor starts with the emoji panel closed, the keys visible and the candidate
        // strip shown.
        if (layoutEmojies != null) {
            layoutEmojies.setVisibility(View.GONE);
        }

        if (getKeyboardView().getVisibility() == View.INVISIBLE) {
            getKeyboardView().setVisibility(View.VISIBLE);
        }
        clearSuggestions();
        if (!isCandidateViewShown) {
            setCandidatesViewShown(true);
        }
        // Loads the most frequent words asynchronously, so the strip has words before anything is
        // typed.
        getHighestFrequencyWords();
        myKeyboardView.updateEditorInfoIcon(getImeOptions());
        // With the buffer empty, updateCandidates goes to setSuggestions(null, null), which leaves
        // the strip alone because completions is null.
        rawInput.setLength(0);
        updateCandidates();
        // Both flags start off and are turned on only in the text-class branch below.
        mPredictionOn = false;
        mCompletionOn = false;

        // The class bits choose the layout: numbers, dates and phones get the QWERTY symbols page,
        // while text and every other class get the layout for the saved language.
        switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_DATETIME:
                // Numbers and dates default to the symbols keyboard, with
                // no extra features.
                mCurKeyboard = mSymbolsKeyboard;
                break;

            case InputType.TYPE_CLASS_PHONE:
                // Phones will also default to the symbols keyboard, though
                // often you will want to have a dedicated phone keyboard.
                mCurKeyboard = mSymbolsKeyboard;
                break;

            case InputType.TYPE_CLASS_TEXT:
                // This is general text editing. We will default to the
                // selected alphabetic keyboard, and assume that we should do
                // prediction at this point.
                mCurKeyboard = getSelectedSubtype();
                mPredictionOn = true;
                // We now look for a few special variations of text that will
                // modify our behavior.
                int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
                if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                        variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    // Do not display predictions / what the user is typing
                    // when they are entering a password.
                    mPredictionOn = false;
                }

                if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        || variation == InputType.TYPE_TEXT_VARIATION_URI
                        || variation == InputType.TYPE_TEXT_VARIATION_FILTER) {
                    // E-mail addresses, URIs and filters keep predictions on.
                    mPredictionOn = true;
                }

                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    // If this is an auto-complete text view, then our
                    // predictions will not be shown and instead we will allow
                    // the editor to supply their own. We only show the editor's
                    // candidates when in fullscreen mode, otherwise relying
                    // own it displaying its own UI.
                    mPredictionOn = false;
                    mCompletionOn = isFullscreenMode();
                }

                // We also want to look at the current state of the editor
                // to decide whether our alphabetic keyboard should start out
                // in shifted mode.
                updateShiftKeyState(attribute);
                break;

            default:
                // For all unknown input types, default to the alphabetic
                // mCurKeyboard with no special features.
                mCurKeyboard = getSelectedSubtype();
                updateShiftKeyState(attribute);
        }
        // Return from a symbols or shifted keyboard to the letters keyboard
        // when the editor asks for caps.
        shouldResetToDefaultKeyboard(attribute);
        // The font follows the layout: QWERTY uses the font_path font and every other page uses
        // the default font.
        myKeyboardView.setKeyboard(mCurKeyboard);
        if (mCurKeyboard == mQwertyKeyboard) {
            fontName = PreferenceUtils.getInstance(getApplicationContext()).getStringValue
                    ("font_path", null);
            myKeyboardView.updateKeyFont(fontName);
        } else {

            myKeyboardView.updateKeyFont(null);
        }
        if (mCurKeyboard == mQwertyKeyboard) {
            // The expression equals isCapsLock() || !isShifted(). Example: shifted without caps
            // lock gives false, and unshifted gives true.
            boolean shifted = !(!myKeyboardView.isCapsLock() && myKeyboardView.isShifted());
            myKeyboardView.setShifted(shifted);
            updateShiftKeyStateShiftOnly(getCurrentInputEditorInfo());
        }
    } catch (Exception e) {
    }
  }

  /**
   * Returns the layout for the saved language but keeps a page that belongs to that language if it
   * is already active, so moving between editors does not drop the user off their page. en_US
   * keeps a QWERTY symbol page, and "other" keeps the other layout's shifted and symbol pages. It
   * also writes mCurKeyboard, so callers that store the result write the same value again.
   */
  private MyKeyboard getSelectedSubtype() {

    String subtype =
            PreferenceUtils.getInstance(getApplicationContext()).getStringValue(Constants.LANGUAGE_PREF,
                    "other");
    switch (subtype) {
      case "en_US":
        if (mCurKeyboard != mSymbolsKeyboard && mCurKeyboard != mSymbolsShiftedKeyboard) {
          mActiveKeyboard = "en_US";
          mCurKeyboard = mQwertyKeyboard;

        }

        break;
      case "other":
        if (mCurKeyboard != mOtherShiftKeyboard && mCurKeyboard !=
                mOtherSymbolKeyboard && mCurKeyboard != mOtherSymbolShiftKeyboard) {
          mActiveKeyboard = "other";
          mCurKeyboard = mOtherKeyboard;

        }
        break;
      default:
        if (mCurKeyboard == mSymbolsKeyboard && mCurKeyboard == mSymbolsShiftedKeyboard &&
                mCurKeyboard == mOtherShiftKeyboard && mCurKeyboard == mOtherSymbolKeyboard && mCurKeyboard == mOtherSymbolShiftKeyboard) {
          mActiveKeyboard = "en_US";
          mCurKeyboard = mQwertyKeyboard;

        }
        break;
    }
    return mCurKeyboard;
  }

  /**
   * Empties the strip and shows the given layout without touching mCurKeyboard, so each caller
   * sets that field itself.
   */
  private void setLatinKeyboard(MyKeyboard nextKeyboard) {
    clearSuggestions();
    myKeyboardView.setKeyboard(nextKeyboard);
  }

  @Override
  public void setCandidatesViewShown(boolean shown) {
    super.setCandidatesViewShown(shown);
    isCandidateViewShown = shown;
  }

  @Override
  public void onStartInput(EditorInfo attribute, boolean restarting) {
    super.onStartInput(attribute, restarting);
  }

  /**
   * Drops the buffer without committing it and hides the strip when the editor finishes. With the
   * buffer empty, updateCandidates starts no query.
   */
  @Override
  public void onFinishInput() {
    super.onFinishInput();
    rawInput.setLength(0);
    updateCandidates();
    setCandidatesViewShown(false);
    if (myKeyboardView != null) {
      myKeyboardView.closing();
    }
  }

  /**
   * Uses the new subtype only for the space-key label. The layout comes from the saved language,
   * where anything other than "other" maps to QWERTY, and an empty preference changes nothing.
   */
  @Override
  public void onCurrentInputMethodSubtypeChanged(InputMethodSubtype subtype) {
    try {
      if (myKeyboardView == null) {
        return;
      }
      myKeyboardView.setSubtypeOnSpaceKey(subtype);
      String language =
              PreferenceUtils.getInstance(getApplicationContext()).getStringValue(Constants.LANGUAGE_PREF,
                      "other");
      if (!language.isEmpty()) {
        switch (language) {
          case "en_US":
            mActiveKeyboard = "en_US";
            mCurKeyboard = mQwertyKeyboard;
            break;
          case "other":
            mActiveKeyboard = "other";
            mCurKeyboard = mOtherKeyboard;
            break;
          default:
            mActiveKeyboard = "en_US";
            mCurKeyboard = mQwertyKeyboard;
            break;
        }
        setLatinKeyboard(mCurKeyboard);
      }
    } catch (RuntimeException e) {
      Log.d("InputMethodException", "" + e);
    }
  }

  @Override
  public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
      int candidatesStart, int candidatesEnd) {
    super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart,
        candidatesEnd);
    // The cursor moved away from the composing text, so drop it.
    if (rawInput.length() > 0 && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
      // Example: with "hel" composed ending at offset 10, a cursor at 10 keeps it, but a tap at
      // offset 4 gives newSelStart 4. The buffer is then cleared and the editor keeps "hel" as
      // plain text.
      rawInput.setLength(0);
      updateCandidates();
      InputConnection ic = getCurrentInputConnection();
      if (ic != null) {
        ic.finishComposingText();
      }
    }
  }

  /**
   * This tells us about completions that the editor has determined based on the current text in it.
   * We want to use this in fullscreen mode to show the completions ourself, since the editor
   * can not be seen in that situation.
   */
  @Override
  public void onDisplayCompletions(CompletionInfo[] completions) {
    // Runs only while mCompletionOn is set, and a null array goes to setSuggestions(null, null).
    // Null entries are skipped, and each remaining text goes into both lists handed to
    // setSuggestions.
    if (mCompletionOn) {
      if (completions == null) {
        setSuggestions(null, null);
        return;
      }
      ArrayList<String> completionList = new ArrayList();
      List<Object> objects = new ArrayList<>();
      for (int i = 0; i < completions.length; i++) {
        CompletionInfo ci = completions[i];
        if (ci != null) {
          completionList.add(ci.getText().toString());
          objects.add(ci.getText().toString());

        }
      }
      setSuggestions(completionList, objects);
    }
  }

  @Override
  public void onComputeInsets(InputMethodService.Insets outInsets) {
    super.onComputeInsets(outInsets);
    // Outside fullscreen, the content inset moves up to the visible top, so the app's content is
    // laid out above the whole input area, candidate strip included.
    if (!isFullscreenMode()) {
      outInsets.contentTopInsets = outInsets.visibleTopInsets;
    }
  }

  /**
   * Commits the buffer as final text with the cursor after it and then empties it; an empty buffer
   * commits nothing. If the connection is null, the exception is printed and the buffer is kept.
   */
  private void commitTyped(InputConnection inputConnection) {
    try {
      if (rawInput.length() > 0) {
        inputConnection.commitText(rawInput, 1);
        rawInput.setLength(0);
        updateCandidates();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Update the shift key state of the keyboard if the view exists.
   */
  private void updateShiftKeyState(EditorInfo attr) {
    try {
      // Acts only with a live connection and editor info while QWERTY is shown, or the other
      // layout when caps lock is supported. Shift then follows caps lock or the editor's auto-caps
      // mode at the cursor, so a capitalising field shifts at the start of a sentence.
      if (getCurrentInputConnection() != null && attr != null
              && (myKeyboardView != null &&
                mQwertyKeyboard == myKeyboardView.getKeyboard() || (myKeyboardView != null &&
                mOtherKeyboard == myKeyboardView.getKeyboard() && isKeyboardSupportCapsLock))
      ) {
        int caps = getCurrentInputConnection().getCursorCapsMode(attr.inputType);
        myKeyboardView.setShifted(myKeyboardView.isCapsLock() || caps != 0);
      }
    } catch (Exception e) {
    }
  }

  private void updateShiftKeyStateShiftOnly(EditorInfo attr) {
    try {
      // Uses the same layout test as updateShiftKeyState but does not need a connection first. It
      // reads the caps mode only when the current editor has an input type other than TYPE_NULL.
      if (attr != null
              && (myKeyboardView!=null && mQwertyKeyboard == myKeyboardView.getKeyboard() || (myKeyboardView!=null &&
              mOtherKeyboard == myKeyboardView.getKeyboard() && isKeyboardSupportCapsLock))
      ) {
        int caps = 0;
        EditorInfo ei = getCurrentInputEditorInfo();
        if (ei != null && ei.inputType != InputType.TYPE_NULL) {
          caps = getCurrentInputConnection().getCursorCapsMode(attr.inputType);
        }
        myKeyboardView.setShifted(myKeyboardView.isCapsLock() || caps != 0);
        myKeyboardView.setShifted(true);
      }
    } catch (RuntimeException e) {
      Log.d("ContentValues", e.toString());
    }

  }

  /**
   * Character.isLetter takes the whole code point, so letters of every script count, while
   * negative function-key codes and digits do not.
   */
  private boolean isAlphabet(int code) {
    return Character.isLetter(code);
  }

  /**
   * Sends a press and release pair, so the editor handles the key as a hardware key, for example
   * delete.
   */
  private void keyDownUp(int keyEventCode) {
    getCurrentInputConnection().sendKeyEvent(
        new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
    getCurrentInputConnection().sendKeyEvent(
        new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
  }

  /**
   * Newline becomes an Enter key event and digits become number key events: '5' is 53, and 53 − 48
   * + KEYCODE_0 (7) = 12 = KEYCODE_5. Every other code is committed as a single char.
   */
  private void sendKey(int keyCode) {
    switch (keyCode) {
      case '\n':
        keyDownUp(KeyEvent.KEYCODE_ENTER);
        break;
      default:
        if (keyCode >= '0' && keyCode <= '9') {
          keyDownUp(keyCode - '0' + KeyEvent.KEYCODE_0);
        } else {
          getCurrentInputConnection().commitText(String.valueOf((char) keyCode), 1);
        }
        break;
    }
  }

  // Implementation of KeyboardViewListener

  public void onKey(int primaryCode, int[] keyCodes) {
    try {
        // Every key press first closes an open popup keyboard and gives sound or vibration
        // feedback.
        if ( myKeyboardView.isPopupKeyboard()) {
            myKeyboardView.dismissPopupKeyboard();
        }

        playSound(primaryCode);
        // Letters never reach this branch. Space, and every separator except newline, first
        // commits any buffered word, then sends the key itself, so the buffer stays empty.
        if (!isAlphabet(primaryCode) && ((isWordSeparator(primaryCode) && primaryCode != '\n') || primaryCode == ' ')) {
            if (rawInput.length() > 0) {
                commitTyped(getCurrentInputConnection());
            }
            // Space also empties the strip, because the committed word no longer needs
            // suggestions.
            if(primaryCode == ' '){
                clearSuggestions();
            }
            sendKey(primaryCode);
            updateCandidates();
            return;
        }

        switch (primaryCode) {
            // After a space, the space is removed and the dot takes its place, so "hi " becomes
            // "hi.". Otherwise the dot is appended, followed by a space unless the buffer holds
            // "@": composing "hi" becomes "hi. ", but "a@b" becomes "a@b.". In both cases the text
            // is finished and the buffer emptied, with no updateCandidates call.
            case Constants.keyCodes.DOT_KEY: {
                InputConnection conn = getCurrentInputConnection();
                String textBeforeCursor = conn.getTextBeforeCursor(1, 1).toString();
                if (textBeforeCursor.equalsIgnoreCase(" ")) {
                    getCurrentInputConnection().deleteSurroundingText(1, 0);
                    rawInput.append(".");
                    getCurrentInputConnection().setComposingText(rawInput, 1);
                } else {
                    rawInput.append(".");
                    getCurrentInputConnection().setComposingText(rawInput, 1);
                    if (!rawInput.toString().contains("@")) {
                        rawInput.append(" ");
                        getCurrentInputConnection().setComposingText(rawInput, 1);
                        // On QWERTY, shift is worked out again after the sentence ends, with the
                        // same expression as in onStartInputView.
                        if (mCurKeyboard == mQwertyKeyboard) {
                            boolean shifted = !(!myKeyboardView.isCapsLock() && myKeyboardView.isShifted());
                            myKeyboardView.setShifted(shifted);
                            updateShiftKeyStateShiftOnly(getCurrentInputEditorInfo());
                        }
                    }
                }
                getCurrentInputConnection().finishComposingText();
                rawInput.setLength(0);
                break;
            }

            // The comma key types a comma and commits it right away together with the buffered word.
            case Constants.keyCodes.COMMA_KEY:
                rawInput.append(",");
                getCurrentInputConnection().setComposingText(rawInput, 1);
                if (rawInput.length() > 0) {
                    commitTyped(getCurrentInputConnection());
                }
                break;

            case Constants.keyCodes.BACK_SPACE:

                try {
                    // Backspace runs as an AsyncTask. Each press starts a new task, and the
                    // trimming of rawInput happens right away on the main thread, in onPreExecute.
                    new handleBackspaceInBackground().execute();
                } catch (Exception e) {
                }
                break;
            case Constants.keyCodes.SHIFT_KEY:
                handleShift();
                break;
            // Enter looks at the editor's action. For send, go, search and next it asks the editor
            // to run that action and falls back to an Enter key when the editor declines, and
            // every other value sends Enter directly. Only an ACTION_DOWN event is sent on these
            // paths.
            case '\n':
                // The mask keeps IME_FLAG_NO_ENTER_ACTION, so an editor that sets that flag yields
                // a value no case matches and gets a plain Enter.
                int imeOptionsActionId = getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION |
                        EditorInfo.IME_FLAG_NO_ENTER_ACTION);

                switch (imeOptionsActionId) {
                    case EditorInfo.IME_ACTION_SEND:
                        if (!getCurrentInputConnection().performEditorAction(EditorInfo.IME_ACTION_SEND)) {
                            getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                        }
                        break;
                    case EditorInfo.IME_ACTION_GO:
                        if (!getCurrentInputConnection().performEditorAction(EditorInfo.IME_ACTION_GO)) {
                            getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                        }
                        break;
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (!getCurrentInputConnection().performEditorAction(EditorInfo.IME_ACTION_SEARCH)) {
                            getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                        }
                        break;
                    case EditorInfo.IME_ACTION_NEXT:
                        if (!getCurrentInputConnection().performEditorAction(EditorInfo.IME_ACTION_NEXT)) {
                            getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                        }
                        break;
                    default:
                getCurrentInputConnection().sendKeyEvent(
                    new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                        break;
                }
                break;
            case -3: // close
                handleClose();
                break;
            case Constants.keyCodes.LANG_KEY:

                handleLanguageSwitch();
                break;
            // Switches between letters and symbols within one language. QWERTY symbols go back to
            // QWERTY with the font_path font, QWERTY goes to its symbols, the other layout or its
            // shifted page goes to the other symbols, and the other symbols go back to the other
            // layout. With no view, the key goes to handleCharacter instead.
            case Constants.keyCodes.NUM_KEYS: // mode change
              if (myKeyboardView != null) {

                  Keyboards currentKeyboard = myKeyboardView.getKeyboard();

                  if (currentKeyboard == mSymbolsKeyboard || currentKeyboard == mSymbolsShiftedKeyboard) {
                      mCurKeyboard = mQwertyKeyboard;
                      setLatinKeyboard(mCurKeyboard);
                      fontName = PreferenceUtils.getInstance(getApplicationContext()).getStringValue
                              ("font_path", null);
                      myKeyboardView.updateKeyFont(fontName);
                      myKeyboardView.invalidateAllKeys();

                    break;
                  } else if (currentKeyboard == mQwertyKeyboard) {
                      mCurKeyboard = mSymbolsKeyboard;
                    setLatinKeyboard(mSymbolsKeyboard);
                    mSymbolsKeyboard.setShifted(false);
                    break;
                  } else if (currentKeyboard == mOtherKeyboard || currentKeyboard == mOtherShiftKeyboard) {
                      mCurKeyboard = mOtherSymbolKeyboard;
                      setLatinKeyboard(mOtherSymbolKeyboard);
                    mOtherSymbolKeyboard.setShifted(false);

                    break;
                  } else if (currentKeyboard == mOtherSymbolKeyboard || currentKeyboard == mOtherSymbolShiftKeyboard) {
                    mCurKeyboard = mOtherKeyboard;
                    setLatinKeyboard(mCurKeyboard);

                    fontName = PreferenceUtils.getInstance(getApplicationContext()).getStringValue
                            ("font_path", null);
                    myKeyboardView.updateKeyFont(fontName);
                    myKeyboardView.invalidateAllKeys();
                    mOtherKeyboard.setShifted(false);

                    break;
                  }
                  break;
                }
                handleCharacter(primaryCode, keyCodes);
                break;
            default:
                // Code -20000 is swallowed. The emoji key opens the emoji panel instead of typing
                // anything.
                if (primaryCode == -20000) {

                    break;
                } else if (primaryCode == Constants.keyCodes.EMOJIS) {
                    showEmojies(onEmojiClickListener, onEmojiBackspaceClickListener);
                    break;
                }
                handleCharacter(primaryCode, keyCodes);
                break;
        }
    } catch (Exception e) {
        e.printStackTrace();
    }

  }


  /**
   * Inserts a multi-character key text in one batch edit. Any word still being composed is
   * committed first, so the new text follows it, and then shift is checked again.
   */
  public void onText(CharSequence text) {
    InputConnection ic = getCurrentInputConnection();
    if (ic == null) {
      return;
    }
    ic.beginBatchEdit();
    if (rawInput.length() > 0) {
      commitTyped(ic);
    }
    ic.commitText(text, 1);
    ic.endBatchEdit();
    updateShiftKeyState(getCurrentInputEditorInfo());
  }

  /**
   * Update the list of available candidates from the current composing text.
   */
  private void updateCandidates() {
    // Queries only while a word is being typed in a predicting editor; otherwise it calls
    // setSuggestions(null, null), which leaves the strip unchanged.
    if (rawInput.length() > 0 && mPredictionOn) {
      final String word = rawInput.toString();
      if (realm == null) {
        try {
          realm = Realm.getDefaultInstance();

        } catch (Exception e) {
          e.printStackTrace();
        }
        if (realm == null) {
          return;
        }
      }
      ArrayList<String> suggestions = new ArrayList<>();
      final ArrayList<Object> temp = new ArrayList<>();
      // Skips the query while this instance is inside a transaction.
      if (realm.isInTransaction()) {
        return;
      }
      // The query fills the two lists on Realm's background thread, and onSuccess then hands them
      // to setSuggestions on the calling thread. Errors are ignored, so the strip keeps its
      // previous words.
      realm.executeTransactionAsync(new Realm.Transaction() {
        @Override
        public void execute(@androidx.annotation.NonNull Realm realm) {
          // Takes at most one personal word containing the typed text, then up to four words from
          // the table for the active layout, each sorted by frequency descending. QWERTY uses
          // DictEng, the other layout and its shifted page use DictOther, and symbol pages use
          // none. Matching is a case-insensitive substring test, so "ome" matches "home".
          resultPersonal = realm.where(DictPersonal.class).contains("word", word.toLowerCase(),
              Case.INSENSITIVE).limit(1).sort("frequency", Sort.DESCENDING).findAll();
          List<String> lastFCharWords = null;
          if (mCurKeyboard == mQwertyKeyboard) {
            resultEng = realm.where(DictEng.class).contains("word", word.toLowerCase(),
                Case.INSENSITIVE).limit(4).sort("frequency", Sort.DESCENDING).findAll();
            lastFCharWords = lookupSuggestion(word);
            resultOther = null;
          } else if (mCurKeyboard == mOtherKeyboard) {
            resultOther = realm.where(DictOther.class).contains("word", word.toLowerCase(),
                Case.INSENSITIVE).limit(4).sort("frequency", Sort.DESCENDING).findAll();
            resultEng = null;
          } else if (mCurKeyboard == mOtherShiftKeyboard) {
            resultOther = realm.where(DictOther.class).contains("word", word.toLowerCase(),
                Case.INSENSITIVE).limit(4).sort("frequency", Sort.DESCENDING).findAll();
            resultEng = null;
          } else {
            resultOther = null;
            resultEng = null;
          }


          // The strip order is personal word, then looked-up words, then dictionary words. Objects
          // built from each row go into temp so that the selection handler can tell which table a
          // word came from.
          if (resultPersonal.size() > 0) {
            for (int i = 0; i < resultPersonal.size(); i++) {
              temp.add(new DictPersonal(resultPersonal.get(i)));
              suggestions.add(resultPersonal.get(i).getWord());
            }
          }
          if (lastFCharWords != null) {
            for (int i = 0; i < lastFCharWords.size(); i++) {
              temp.add(lastFCharWords.get(i));
              suggestions.add(lastFCharWords.get(i));
              // after three looked-up words the dictionary results are skipped
              if (i == 2) {
                return;
              }


            }
          }
          if (resultEng != null && resultEng.size() > 0) {
            for (int i = 0; i < resultEng.size(); i++) {
              temp.add(new DictEng(resultEng.get(i)));
              suggestions.add(resultEng.get(i).getWord());
            }
          }
          if (resultOther != null && resultOther.size() > 0) {
            for (int i = 0; i < resultOther.size(); i++) {
              temp.add(new DictOther(resultOther.get(i)));
              suggestions.add(resultOther.get(i).getWord());
            }
          }
        }
      }, new Realm.Transaction.OnSuccess() {
        @Override
        public void onSuccess() {
          setSuggestions(suggestions, temp);
        }
      }, new Realm.Transaction.OnError() {
        @Override
        public void onError(Throwable error) {
        }
      });
    } else {
      setSuggestions(null, null);

    }
  }

  /**
   * Fills the strip before anything is typed, with the same flow as updateCandidates but without a
   * search term. It takes one personal word and up to three words for the active layout; it does
   * not check mPredictionOn itself, but setSuggestions does.
   */
  public void getHighestFrequencyWords() {

    if (realm == null) {
      try {
        realm = Realm.getDefaultInstance();

      } catch (Exception e) {
        e.printStackTrace();
      }
      if (realm == null) {
        return;
      }
    }
    ArrayList<String> suggestions = new ArrayList<>();
    final ArrayList<Object> temp = new ArrayList<>();
    if (realm.isInTransaction()) {
      return;
    }
    realm.executeTransactionAsync(new Realm.Transaction() {
      @Override
      public void execute(@androidx.annotation.NonNull Realm realm) {
        resultPersonal = realm.where(DictPersonal.class).sort("frequency", Sort.DESCENDING).limit(1)
            .findAll();
        if (mCurKeyboard == mQwertyKeyboard) {
          resultEng = realm.where(DictEng.class).sort("frequency", Sort.DESCENDING).limit(3)
              .findAll();
          resultOther = null;
        } else if (mCurKeyboard == mOtherKeyboard) {
          resultOther = realm.where(DictOther.class).sort("frequency", Sort.DESCENDING).limit(3)
              .findAll();
          resultEng = null;
        } else if (mCurKeyboard == mOtherShiftKeyboard) {
          resultOther = realm.where(DictOther.class).sort("frequency", Sort.DESCENDING).limit(3)
              .findAll();
          resultEng = null;
        } else {
          resultOther = null;
          resultEng = null;
        }


        if (resultPersonal.size() > 0) {
          for (int i = 0; i < resultPersonal.size(); i++) {
            temp.add(new DictPersonal(resultPersonal.get(i)));
            suggestions.add(resultPersonal.get(i).getWord());
          }
        }

        if (resultEng != null && resultEng.size() > 0) {
          for (int i = 0; i < resultEng.size(); i++) {
            temp.add(new DictEng(resultEng.get(i)));
            suggestions.add(resultEng.get(i).getWord());
          }
        }
        if (resultOther != null && resultOther.size() > 0) {
          for (int i = 0; i < resultOther.size(); i++) {
            temp.add(new DictOther(resultOther.get(i)));
            suggestions.add(resultOther.get(i).getWord());
          }
        }
      }
    }, new Realm.Transaction.OnSuccess() {
      @Override
      public void onSuccess() {
        try {
          setSuggestions(suggestions, temp);

        } catch (Exception e) {

        }
      }
    }, new Realm.Transaction.OnError() {
      @Override
      public void onError(Throwable error) {
      }
    });
  }

  /**
   * Shows words only while predicting, with the dictionary setting on and completions non-null.
   * The typed word goes first in both lists unless it is already a suggestion: with buffer "ho"
   * and suggestions [home, hot], the strip gets [ho, home, hot], and completions gets "ho" at
   * index 0, which a tap handles as a String.
   */
  public void setSuggestions(ArrayList<String> suggestions,
      List<Object> completions) {
    if (mPredictionOn && mDictionary && completions != null) {
      ArrayList<String> temp = new ArrayList<>();
      if (!suggestions.contains(rawInput.toString())) {
        temp.add(rawInput.toString());
        completions.add(0, rawInput.toString());
      }
      if (completions.size() > 0) {
        temp.addAll(suggestions);
        mSuggestionsAdapter.setSuggestionsList(temp, completions);

      } else {
        isExtractViewShown();
      }
      if (mSuggestionsAdapter != null) {
        mSuggestionsAdapter.setSuggestionsList(temp, completions);
      }
    }
  }

  /**
   * Empties the strip when the dictionary setting is on and the adapter exists; otherwise it
   * leaves the strip alone.
   */
  public void clearSuggestions() {
    if (mDictionary) {
      ArrayList<String> suggestions = new ArrayList<>();
      suggestions.add(rawInput.toString());
      if (mSuggestionsAdapter != null) {
        mSuggestionsAdapter.setSuggestionsList(new ArrayList<String>(), null);
        mSuggestionsAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * On QWERTY, or the other layout with caps-lock support, shift is a state on the view. A first
   * press shifts, a second press within 600 ms turns on caps lock while staying shifted, and a
   * press while caps lock is on turns both off. Every other page swaps to its partner page
   * instead: the two QWERTY symbol pages swap, the other layout and its shifted page swap, and the
   * two other symbol pages swap.
   */
  private void handleShift() {
    if (myKeyboardView == null) {
      return;
    }

    Keyboards currentKeyboard = myKeyboardView.getKeyboard();
    if (mQwertyKeyboard == currentKeyboard || (mOtherKeyboard == myKeyboardView.getKeyboard() && isKeyboardSupportCapsLock)) {
      checkToggleCapsLock();
      myKeyboardView.setShifted(myKeyboardView.isCapsLock() || !myKeyboardView.isShifted());
    } else if (currentKeyboard == mSymbolsKeyboard) {
      mSymbolsKeyboard.setShifted(true);
      mCurKeyboard = mSymbolsShiftedKeyboard;
      setLatinKeyboard(mSymbolsShiftedKeyboard);
      mSymbolsShiftedKeyboard.setShifted(true);
    } else if (currentKeyboard == mSymbolsShiftedKeyboard) {
      mSymbolsShiftedKeyboard.setShifted(false);
      mCurKeyboard = mSymbolsKeyboard;
      setLatinKeyboard(mSymbolsKeyboard);
      mSymbolsKeyboard.setShifted(false);
    } else if (currentKeyboard == mOtherShiftKeyboard) {
      mCurKeyboard = mOtherKeyboard;
      setLatinKeyboard(mOtherKeyboard);
      mOtherKeyboard.setShifted(false);
    } else if (currentKeyboard == mOtherKeyboard && !isKeyboardSupportCapsLock) {
      mCurKeyboard = mOtherShiftKeyboard;
      setLatinKeyboard(mOtherShiftKeyboard);
      mOtherShiftKeyboard.setShifted(true);
    } else if (currentKeyboard == mOtherSymbolKeyboard) {
      mOtherSymbolKeyboard.setShifted(true);
      mCurKeyboard = mOtherSymbolShiftKeyboard;
      setLatinKeyboard(mOtherSymbolShiftKeyboard);
      mOtherSymbolShiftKeyboard.setShifted(true);
    } else if (currentKeyboard == mOtherSymbolShiftKeyboard) {
      mOtherSymbolShiftKeyboard.setShifted(false);
      mCurKeyboard = mOtherSymbolKeyboard;
      setLatinKeyboard(mOtherSymbolKeyboard);
      mOtherSymbolKeyboard.setShifted(false);
    }
  }


  private void handleCharacter(int primaryCode, int[] keyCodes) {
    try {

      if (isInputViewShown()) {
        if (myKeyboardView.isShifted()) {
          // A shifted view uppercases the code point before it is buffered, but only while the
          // input view is shown.
          primaryCode = Character.toUpperCase(primaryCode);
        }
      }
      // Letters and other codes are both buffered as composing text. Letters also re-check shift,
      // so a one-time shift is released once the editor no longer asks for caps at the cursor.
      if (isAlphabet(primaryCode)) {
        rawInput.append((char) primaryCode);
        getCurrentInputConnection().setComposingText(rawInput, 1);
        updateShiftKeyState(getCurrentInputEditorInfo());
        updateCandidates();
      } else {
        rawInput.append((char) primaryCode);

        getCurrentInputConnection().setComposingText(rawInput, 1);
        updateCandidates();
      }
    } catch (Exception e) {
    }
  }

  /**
   * Commits the pending word before hiding, so the word stays in the editor.
   */
  private void handleClose() {
    commitTyped(getCurrentInputConnection());
    requestHideSelf(0);
    myKeyboardView.closing();
  }

  /**
   * Switches between QWERTY and the other layout, saves the choice as the language preference and
   * reloads the words shown before typing for the new dictionary. On any symbol page nothing
   * switches, but those words are still reloaded.
   */
  private void handleLanguageSwitch() {
    Keyboards currentKeyboard = myKeyboardView.getKeyboard();
    if (currentKeyboard == mQwertyKeyboard) {
      myKeyboardView.updateKeyFont(null);
      mCurKeyboard = mOtherKeyboard;
      setLatinKeyboard(mOtherKeyboard);
      PreferenceUtils.getInstance(getApplicationContext()).setValue(Constants.LANGUAGE_PREF, "other");
    } else if (currentKeyboard == mOtherKeyboard || currentKeyboard == mOtherShiftKeyboard) {
      fontName = PreferenceUtils.getInstance(getApplicationContext()).getStringValue("font_path", null);
      mCurKeyboard = mQwertyKeyboard;
      setLatinKeyboard(mQwertyKeyboard);
      myKeyboardView.updateKeyFont(fontName);
      PreferenceUtils.getInstance(getApplicationContext()).setValue(Constants.LANGUAGE_PREF, "en_US");
      updateShiftKeyStateShiftOnly(getCurrentInputEditorInfo());
    }
    getHighestFrequencyWords();
  }

  @Override
  public void onPress(int primaryCode) {
    // Preview is set from mPreview on every press, before the exclusion list below can turn it off
    // for this key.
    myKeyboardView.setPreviewEnabled(mPreview, null, 1);
    // no key preview for the function keys, space, enter, '.' and ','
    if (primaryCode == Constants.keyCodes.SHIFT_KEY || primaryCode == Constants.keyCodes.BACK_SPACE
        || primaryCode == Constants.keyCodes.NUM_KEYS || primaryCode == Constants.keyCodes.EMOJIS
        || primaryCode == Constants.keyCodes.LANG_KEY || primaryCode == ' ' || primaryCode == '\n' || primaryCode == -3
        || primaryCode == Constants.keyCodes.DOT_KEY || primaryCode == Constants.keyCodes.COMMA_KEY) {
      myKeyboardView.setPreviewEnabled(false, null, -1);
    }
  }

  public void onRelease(int primaryCode) {

  }

  /**
   * Backspace gives no feedback, and vibration wins over sound, so with both settings on only
   * vibration happens.
   */
  private void playSound(int keyCode) {
    if (keyCode != Constants.keyCodes.BACK_SPACE) {
      if (mVibration) {
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        try {
          v.vibrate(mVibrationAmount);
        } catch (Exception e) {
          Log.d("SimpleIME", e.toString());
        }
      } else if (mSound) {
        am = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (am != null) {
          am.playSoundEffect(AudioManager.FX_KEY_CLICK, mSoundAmount);
        }

      }
    }
  }

  /**
   * A code counts as a separator when its char occurs in the word_separators resource string.
   */
  public boolean isWordSeparator(int code) {
    String separators = getWordSeparators();
    return separators.contains(String.valueOf((char) code));
  }

  private String getWordSeparators() {
    return mWordSeparators;
  }


  /**
   * Picking the empty word commits a single space in place of any composed text.
   */
  public void pickDefaultCandidate() {
    pickSuggestionManually("");
  }

  /**
   * Resets the buffer to the word plus a space and commits it, which replaces the composing
   * region: composing "ho" becomes "home " when "home" is picked. The strip is then emptied.
   */
  public void pickSuggestionManually(String word) {
    rawInput.setLength(0);
    rawInput.append(word).append(" ");
    commitTyped(getCurrentInputConnection());
    clearSuggestions();
  }


  /**
   * Picks the default candidate only for auto-complete editors in fullscreen mode.
   */
  public void swipeRight() {
    if (mCompletionOn) {
      pickDefaultCandidate();
    }
  }

  public void swipeLeft() {
  }

  /**
   * Swiping down closes the keyboard the same way as the close key.
   */
  public void swipeDown() {
    handleClose();
  }

  public void swipeUp() {
  }

  @Override
  public void onWindowShown() {
    super.onWindowShown();
    // hide emojies if open
    hideEmojies();


      try {
          // Tells an app-side state listener, if one is set, that the keyboard opened.
          MyApplication application = (MyApplication) getApplicationContext();
          if(application.getOnKeyboardStateListener() != null){
              application.getOnKeyboardStateListener().keyboardOpen();
          }
        isKeyboardOpen = true;
          // show the candidate view every time the window appears
          setCandidatesViewShown(true);
      } catch (Exception e) {
      }
  }

  /**
   * Masks the editor's action together with the no-enter-action flag, as the Enter handling does,
   * for updateEditorInfoIcon in onStartInputView.
   */
  public int getImeOptions() {
      return getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION |
              EditorInfo.IME_FLAG_NO_ENTER_ACTION);
  }

  @Override
  public void onWindowHidden() {
    // Closes any popup and returns from symbol or shifted pages to the base layout; passing null
    // forces that reset. It then tells the state listener that the keyboard closed.
    super.onWindowHidden();
    try {
        if ( myKeyboardView.isPopupKeyboard()) {
            myKeyboardView.dismissPopupKeyboard();
        }
      shouldResetToDefaultKeyboard(null);
      MyApplication application = (MyApplication) getApplicationContext();
      if(application.getOnKeyboardStateListener() != null){
        application.getOnKeyboardStateListener().keyboardClose();
      }
      isKeyboardOpen = false;
    } catch (Exception e) {
    }
  }

  /**
   * Registered with the application in onCreate; applies the given View visibility constant to the
   * keyboard view.
   */
  private final OnKeyboardVisibility onKeyboardVisibility = new OnKeyboardVisibility() {
    @Override
    public void onKeyboardVisibility(int visibility) {
      getKeyboardView().setVisibility(visibility);
    }
  };
  /**
   * Switches to QWERTY when the app reports a font click, without saving the language preference
   * as onUpdateFonts does.
   */
  private final ChangeLanguageOnFontClickListener onFontClickListener = new ChangeLanguageOnFontClickListener() {
    @Override
    public void onFontClicked() {
      if (mCurKeyboard != mQwertyKeyboard) {
          setLatinKeyboard(mQwertyKeyboard);
          mCurKeyboard = mQwertyKeyboard;
      }
    }
  };
  private final OnUpdateKeyboardInfoListener onUpdateKeyboardInfoListener = new OnUpdateKeyboardInfoListener() {
    @Override
    public void onChangeSize(int currentSize, boolean keyboardFontSize) {
      isKeyboardResized = true;
      if (myKeyboardView != null) {

        myKeyboardView.updateKeyTextSize();
      }
      try {
        updateSuggestionSize();
      } catch (Exception e) {

      }
      try {
        initKeyBoards(currentSize);

      } catch (Exception e) {

      }
      if (keyboardFontSize) {
        onUpdateFonts();
      }
    }

    // Reapplies the theme to the view, then redraws the keys and the suggestion colours.
    @Override
    public void onUpdateCandidateBackground() {
      if (myKeyboardView != null) {
        updateTheme();
        myKeyboardView.init();
        myKeyboardView.invalidateAllKeys();
          if (mSuggestionsAdapter != null) {
              mSuggestionsAdapter.updateSuggestionColor();
          }
        LOG.CustomLog("MyinputMethodService", "onUpdateCandidateBackground");
      }
    }

    @Override
    public void onUpdateFonts() {
      try {
        fontName =
            PreferenceUtils.getInstance(getApplicationContext()).getStringValue("font_path",
                null);
          mCurKeyboard = mQwertyKeyboard;
          setLatinKeyboard(mCurKeyboard);
        myKeyboardView.updateKeyFont(fontName);

        PreferenceUtils.getInstance(getApplicationContext()).
            setValue(Constants.LANGUAGE_PREF, "en_US");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @Override
    public void onUpdateSoundVibrationDictionarySettings() {
      mSound = PreferenceUtils.getInstance(getApplicationContext()).
              getBoolanValue(Constants.SOUND_KEY, false);
      mVibration = PreferenceUtils.getInstance(getApplicationContext()).
              getBoolanValue(Constants.VIBRATION_KEY, false);
      mDictionary = PreferenceUtils.getInstance(getApplicationContext()).
              getBoolanValue(Constants.SUGGESTIONS_KEY, true);
      mSoundAmount =
              PreferenceUtils.getInstance(getApplicationContext()).getFloatValue(Constants.SOUND_AMOUNT_KEY,
                      1.0f);
      mPreview = PreferenceUtils.getInstance(getApplicationContext()).
              getBoolanValue(Constants.KEY_PREVIEW, true);
      mVibrationAmount = PreferenceUtils.getInstance(getApplicationContext()).
              getIntValue(Constants.VIBRATION_AMOUNT_KEY,
                      Constants.VIBRATION_AMOUNT_DEFAULT);
      LOG.CustomLog("MyinputMethodService", "onUpdateSoundVibrationDictionarySettings");
    }
  };


  @Override
  public void onConfigurationChanged(Configuration configuration) {
    super.onConfigurationChanged(configuration);
    // A configuration change while the keyboard is open shows the candidate strip again.
    if (isKeyboardOpen) {

      setCandidatesViewShown(true);
    }
  }

  /**
   * Leaves symbol and shifted pages for the base layout of the same family when the editor asks
   * for caps at the cursor, or when called with null. QWERTY symbol pages return to QWERTY and the
   * other non-base pages return to the other layout. Example: on the other symbols page, at a
   * sentence start in a capitalising field, the caps mode is non-zero, so the other layout is
   * shown.
   */
  private void shouldResetToDefaultKeyboard(EditorInfo curInputEditorUpdate) {

    InputConnection ic = getCurrentInputConnection();
    EditorInfo ei = getCurrentInputEditorInfo();
    int shouldResetShiftState = 0;
    if (ic != null && ei != null && ei.inputType != InputType.TYPE_NULL && curInputEditorUpdate != null) {
      shouldResetShiftState = getCurrentInputConnection().getCursorCapsMode(
              curInputEditorUpdate.inputType);
    }
    if (shouldResetShiftState != 0 || curInputEditorUpdate == null) {
      if (mCurKeyboard != mQwertyKeyboard && mCurKeyboard != mOtherKeyboard) {
        if (mCurKeyboard == mSymbolsKeyboard || mCurKeyboard == mSymbolsShiftedKeyboard) {
          mCurKeyboard = mQwertyKeyboard;
        } else {
          mCurKeyboard = mOtherKeyboard;
        }

        myKeyboardView.setKeyboard(mCurKeyboard);
      }

    }
  }

  /**
   * Gives the GIF, sticker and custom tabs the plain background before one of them is highlighted.
   */
  private void unSelectAllViews() {

    getTxtGif().setBackground(ContextCompat.getDrawable(getApplicationContext(),
            R.drawable.tab_background));
    getTxtSticker().setBackground(ContextCompat.getDrawable(getApplicationContext(),
            R.drawable.tab_background));
    getTxtCustom().setBackground(ContextCompat.getDrawable(getApplicationContext(),
            R.drawable.tab_background));
  }

  private void selectView(View view) {
    view.setBackground(ContextCompat.getDrawable(getApplicationContext(),
            R.drawable.tab_background_selected));

  }

  /**
   * Two shift presses within 600 ms toggle caps lock, and a press while caps lock is on turns it
   * off. Example: presses at 1000 and 1400 ms give 1000 + 600 > 1400, so caps lock turns on and
   * the time resets to 0; a later press then finds caps lock on and turns it off.
   */
  private void checkToggleCapsLock() {

    long now = System.currentTimeMillis();
    if (mLastShiftTime + 600 > now) {
      myKeyboardView.setCapsLock(!myKeyboardView.isCapsLock());
      mLastShiftTime = 0;
    } else if (myKeyboardView.isCapsLock()) {
      myKeyboardView.setCapsLock(!myKeyboardView.isCapsLock());
      mLastShiftTime = 0;
    } else {
      mLastShiftTime = now;
    }
  }

  /**
   * Commits the chosen word, then records its use. A plain String, which is the typed word, is
   * added to the personal dictionary with frequency 1, while a dictionary row is looked up again
   * by rowid and its stored frequency is raised by one.
   */
  private final OnCustomSuggestionListener customSuggestionListener = new
          OnCustomSuggestionListener() {
    @Override
    public void onSelectSuggestion(Object suggestion) {
      try {
          if (suggestion instanceof String) {
              pickSuggestionManually((String) suggestion);
              // This transaction runs synchronously on the service's realm. The branches below
              // increment the frequency asynchronously on it instead.
              realm.executeTransaction(new Realm.Transaction() {
                  @Override
                  public void execute(@androidx.annotation.NonNull Realm realm) {

                      // The new rowid is the row count plus one, so 5 personal rows give rowid 6.
                      int maximumRowNumber = realm.where(DictPersonal.class).findAll().size();

                      DictPersonal dictPersonal = new DictPersonal();
                      dictPersonal.setRowid(maximumRowNumber + 1);
                      dictPersonal.setWord((String) suggestion);
                      dictPersonal.setFrequency(1L);
                      realm.insert(dictPersonal);
                  }
              });
          } else if (suggestion instanceof DictEng) {
              pickSuggestionManually(((DictEng) suggestion).getWord());
              realm.executeTransactionAsync(new Realm.Transaction() {
                  @Override
                  public void execute(@androidx.annotation.NonNull Realm realm) {
                      DictEng row = realm.where(DictEng.class).equalTo("rowid", ((DictEng) suggestion).getRowid()).findFirst();
                      row.setFrequency(row.getFrequency() + 1);
                  }
              });
          } else if (suggestion instanceof DictPersonal) {
              pickSuggestionManually(((DictPersonal) suggestion).getWord());
              realm.executeTransactionAsync(new Realm.Transaction() {
                  @Override
                  public void execute(@androidx.annotation.NonNull Realm realm) {
                      DictPersonal row = realm.where(DictPersonal.class).equalTo("rowid", ((DictPersonal) suggestion).getRowid()).findFirst();
                      long previousFrequency = row.getFrequency();
                      row.setFrequency(previousFrequency + 1);
                  }
              });

          } else if (suggestion instanceof DictOther) {
              pickSuggestionManually(((DictOther) suggestion).getWord());
              realm.executeTransactionAsync(new Realm.Transaction() {
                  @Override
                  public void execute(@androidx.annotation.NonNull Realm realm) {
                      DictOther row = realm.where(DictOther.class).equalTo("rowid", ((DictOther) suggestion).getRowid()).findFirst();
                      row.setFrequency(row.getFrequency() + 1);
                  }
              });
          }
      } catch (Exception e) {

      }

    }
  };
  /**
   * Appends the emoji to the buffer and commits at once, together with any word still being
   * composed.
   */
  private final OnEmojiClickListener onEmojiClickListener = new OnEmojiClickListener() {
    @Override
    public void onEmojiClick(EmojiImageView imageView, Emoji emoji) {
      String emo = emoji.getUnicode();
      rawInput.append(emo);
      commitTyped(getCurrentInputConnection());
    }
  };
  /**
   * Runs the same backspace task as the keyboard's delete key.
   */
  OnEmojiBackspaceClickListener onEmojiBackspaceClickListener = new OnEmojiBackspaceClickListener() {
    @Override
    public void onEmojiBackspaceClick(View v) {

      try {
        new handleBackspaceInBackground().execute();
      } catch (Exception e) {
      }
    }
  };

  void startSpeak() {
    {
      SpeechRecognitionListener speechRecognitionListener = new SpeechRecognitionListener();

      // A new recognizer is created on each start and stored in the shared static field, replacing
      // the one from the previous start, which is destroyed first.
      if (mSpeechRecognizer != null) {
        mSpeechRecognizer.destroy();
      }
      mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);

      mSpeechRecognizer.setRecognitionListener(speechRecognitionListener);


      // Recognition is free-form, in the device locale for QWERTY and with the "ar" language tag
      // otherwise. The calling-package extra names this app to the recognizer.
      mSpeechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

      mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
      if (mCurKeyboard == mQwertyKeyboard) {


        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
      } else {


        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ar");
      }
      // Availability is only logged; listening starts below either way.
      Log.d("avail", " " + SpeechRecognizer.isRecognitionAvailable(this));
      if (SpeechRecognizer.isRecognitionAvailable(this)) {
        Log.d("created", "onBeginingOfSpeech");
      }

      mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
      mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
      // Shows the voice panel with a prompt, which the listener changes while listening and hides
      // when speech ends.
      if (getLnVoiceView() != null) {
        getLnVoiceView().
                setVisibility(View.VISIBLE);
        getTxtVoice().
                setText(R.string.speak_now);
      }

    }


  }

  /**
   * Handles one backspace press, trimming the buffered word on the calling (main) thread and
   * refreshing suggestions and shift state afterwards.
   */
  class handleBackspaceInBackground extends AsyncTask<Void, Void, Void> {

    public handleBackspaceInBackground() {
    }

    @Override
    protected void onPreExecute() {
      // There are three cases. With more than one buffered char the last one goes, so "abc"
      // becomes composing "ab"; exactly one char empties the buffer and commits "" over the
      // composing region, removing it; an empty buffer sends a delete key to the editor.
      try {
        int length = rawInput.length();
        if (length > 1) {
          rawInput.delete(length - 1, length);
          getCurrentInputConnection().setComposingText(rawInput, 1);
        } else if (length > 0) {
          rawInput.setLength(0);
          getCurrentInputConnection().commitText("", 0);
        } else {
          keyDownUp(KeyEvent.KEYCODE_DEL);
        }
      } catch (Exception e) {
      }
    }

    /**
     * Does nothing on the background thread, so all work stays in the two main-thread steps.
     */
    @Override
    protected Void doInBackground(Void... voids) {
      return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
      // Once the edit is done, suggestions are refreshed. A dot before the cursor releases shift;
      // otherwise an empty buffer empties the strip and, on QWERTY, checks shift again at a dot or
      // at the very start of the text.
      super.onPostExecute(aVoid);
      try {
        updateCandidates();

        String textBeforeCursor = getCurrentInputConnection().getTextBeforeCursor(1, 1).toString();
        if (textBeforeCursor.equalsIgnoreCase(".")) {
          myKeyboardView.setShifted(false);
          myKeyboardView.invalidate();

        } else if (rawInput.length() == 0) {
          clearSuggestions();
          textBeforeCursor = getCurrentInputConnection().getTextBeforeCursor(1, 1).toString();
          if ((textBeforeCursor.equalsIgnoreCase(".") || textBeforeCursor.equalsIgnoreCase("")) && (mCurKeyboard
              == mQwertyKeyboard)) {
            updateShiftKeyStateShiftOnly(getCurrentInputEditorInfo());
          }

        }
      } catch (Exception e) {
      }

    }
  }


  /**
   * Tracks the recording flag and the voice panel through the recognizer's callbacks and commits
   * the top result. A new listener is created on each startSpeak, so txtcheck skips a repeated
   * result only within one session.
   */
  class SpeechRecognitionListener implements RecognitionListener {
    String txtcheck = null;

    public void onReadyForSpeech(Bundle bundle) {
      mIsRecording = true;
      if (getLnVoiceView() != null) {
        getLnVoiceView().
                setVisibility(View.VISIBLE);
        getTxtVoice().
                setText(R.string.listening);
      }

    }

    public void onBeginningOfSpeech() {
      Log.d("onReady", "onBeginningOfSpeech");
      mIsRecording = true;
      if (getLnVoiceView() != null) {
        getLnVoiceView().
                setVisibility(View.VISIBLE);
        getTxtVoice().
                setText(R.string.listening);
      }

    }

    public void onRmsChanged(float v) {
      Log.d("onReady", "onRmsChanged");
    }

    public void onBufferReceived(byte[] bytes) {
      Log.d("onReady", "onBufferReceived");
    }

    public void onEndOfSpeech() {
      mIsRecording = false;
      if (getLnVoiceView() != null) {
        getLnVoiceView().
                setVisibility(View.GONE);
      }
    }

    public void onError(int errorCode) {
      mIsRecording = false;
      if (getLnVoiceView() != null) {
        Log.d("ContentValues", "onError: " + errorCode);

        getLnVoiceView().
                setVisibility(View.GONE);

      }
    }

    public void onResults(Bundle bundle) {
      Log.d("onReady", "onResults");
      if (getLnVoiceView() != null) {
        getLnVoiceView().
                setVisibility(View.GONE);
      }

      mIsRecording = false;

      ArrayList<String> matches = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);


      // The first match is the recognizer's best result. It replaces any composed word and gets a
      // trailing space through pickSuggestionManually, unless it equals the last text committed by
      // this listener.
      String txt = matches.get(0);
      if (txt.equals(txtcheck)) {

      } else {

        txtcheck = txt;
        pickSuggestionManually(txt);
      }


    }


    public void onPartialResults(Bundle bundle) {
      Log.d("onReady", "onPartialResults");
    }

    public void onEvent(int i, Bundle bundle) {
      Log.d("onReady", "onEvent");
    }


  }

  ////spellchecker code***************************************************************************************

  @Override
  public void onGetSuggestions(SuggestionsInfo[] results) {

  }

  @Override
  public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] results) {
  }
}
