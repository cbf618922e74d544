/*
 * Draws a themed on-screen keyboard over the base KeyboardView and runs a long-press popup of
 * extra characters. init pulls key backgrounds, text colours and tinted icons from the saved
 * theme. setKeyboard then sorts the layout's keys by first code, places the icons and scales each
 * Paint from a sample key. onDraw paints every key's background and hands off to drawText for
 * labels, hint characters and icons. onLongPress builds or reuses a cached popup container, places
 * it above the key and shows it in a PopupWindow, while onTouchEvent follows the finger over the
 * popup's keys and sends the chosen text to the listener on release. The touch, popup-position,
 * isMoving and PopupWindow fields are static, so every instance, including a view built with the
 * isPopupKeyboard attribute, reads the same values.
 */
package com.example.arabic_keyboard.customkeyboardview;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.PopupWindow;

import androidx.appcompat.content.res.AppCompatResources;

import com.example.arabic_keyboard.R;
import com.example.arabic_keyboard.onlinethames.GlobalClass;
import com.example.arabic_keyboard.utils.Constants;
import com.example.arabic_keyboard.utils.PreferenceUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyKeyboardView extends KeyboardView {
    Field field;
    /**
     * A copy of the listener kept by setOnKeyboardActionListener, because onTouchEvent sends the
     * chosen popup character straight to onText instead of going through the base class; it stays
     * null until a listener is set.
     */
    private OnKeyboardActionListener mKeyboardActionListener;

    static final int KEYCODE_OPTIONS = -100;

    private Drawable drEmoji;
    private Drawable drEnter;
    private Drawable drBackSpace;
    private Drawable drPopupCloseIcon;
    private Drawable drShiftFull, drShiftSingle, drShiftSmall;
    private Drawable drLanguageIcon;
    /**
     * The x of each icon key as last recorded, starting at -1 before any layout is set. drawText
     * compares the key's current x against it and recomputes the icon bounds only when the key has
     * moved.
     */
    private int bkSpaceKey_X = -1, shiftKey_X = -1, emojiKey_X = -1, langKey_X = -1, enterKey_X = -1;
    // Location of this view in its window
    private final int[] mCoordinates = new int[2];
    private String currentTheme = null;
    private boolean isOtherLangBold = false;
    private Drawable keyNormalBg, keyFunBg, keySpaceBg, keySelectedPopup;
    /**
     * Set true on ACTION_MOVE while the popup is shown and false after ACTION_UP dismisses it. A
     * popup-mode onDraw uses it to decide whether the touch must also fall inside the popup
     * window's horizontal range before a key is highlighted.
     */
    private static boolean isMoving = true;
    /**
     * Theme colours loaded in init. textColorPopup is also reloaded for every key in popup-mode
     * onDraw, so the selected colour never carries over to the next key.
     */
    int textColorFun, textColorNormal, textColorPopup, textColorSelectedPopup;
    /**
     * Inset in pixels that getImageRect takes off each side of an icon. updateKeyTextSize sets it
     * from 4 for the smallest keyboard size down to 0 for the largest.
     */
    private int iconPadding = 0;

    /**
     * References into the current layout, filled by setKeyboard and reset to null whenever a new
     * layout is set. A key the layout lacks stays null.
     */
    Keyboards.Key shiftKey;
    Keyboards.Key bkSpaceKey;
    Keyboards.Key numKey;
    Keyboards.Key emojiKey;
    Keyboards.Key langKey;
    Keyboards.Key spaceKey;
    Keyboards.Key enterKey;
    Keyboards.Key dotKey;
    Keyboards.Key commaKey;
    Keyboards.Key qMarkKey;

    private Canvas canvas2;

    // Mini keyboard
    private static PopupWindow mPopupKeyboard;
    /**
     * Read from the isPopupKeyboard XML attribute. When true, setKeyboard skips key classification
     * and onDraw draws only labels plus the highlighted key under the shared touch point.
     * mPopupKeyboard above is static, so each init call replaces that window for every instance.
     */
    private boolean isPopupKeyboard = false;

    /**
     * Set from outside. drawText uses it to upper-case letter labels and to pick the full shift
     * icon over the single-shift one.
     */
    private boolean mCapsLock;
    /**
     * Enables drawing the first popup character of a key as a small hint near its upper right
     * corner.
     */
    private boolean showHintText = true;
    /**
     * True from the moment onLongPress shows the popup until dismissPopupKeyboard hides it.
     * onTouchEvent handles ACTION_MOVE and ACTION_UP specially only while it is set.
     */
    private boolean mMiniKeyboardOnScreen;

    /**
     * popupX and popupY are the window coordinates onLongPress gave the popup. touchX and touchY
     * are the last touch point from onTouchEvent and are reset to 0 on ACTION_UP. Because they are
     * static, a popup-mode instance reads the values written by the main view.
     */
    private static int popupX, popupY, touchX, touchY;

    /**
     * In popup mode popupKey ends up as the last key of the layout. In main mode normalKey is the
     * last key with no special code. Each serves as the sample for text sizing.
     */
    Keyboards.Key popupKey;
    Keyboards.Key normalKey;

    /**
     * Inflated popup containers keyed by the long-pressed key, so each popup is inflated only once
     * per layout. setKeyboard clears it because the keys belong to the previous layout.
     */
    private Map<Keyboards.Key, View> mMiniKeyboardCache;
    /**
     * Popup position relative to this view, before padding and the view's window offset are added.
     */
    private int mPopupX, mPopupY;

    /**
     * First code of the language-switch key. setKeyboard and drawText match it to place and draw
     * drLanguageIcon.
     */
    public static final int KEYCODE_LANGUAGE_SWITCH = -101;

    /**
     * Text paints, one per kind of label: letters, bold function labels, dot and comma, popup keys
     * and two hint styles. init sets their colours, updateKeyFont and setKeyboard set their
     * typefaces, and setKeyboard sets their sizes.
     */
    Paint paintNormalKey = new Paint();
    Paint paintHintKey = new Paint();
    Paint paintHintFunKey = new Paint();
    Paint paintFunKey = new Paint();
    Paint paintFunDotKey = new Paint();
    Paint paintPopupKey = new Paint();
    Paint paintAnimation = new Paint();
    /**
     * Base dimension from updateKeyTextSize. setRequiredTextSize multiplies it by the key size to
     * get each paint's final size.
     */
    float keyTextSize = 0;


    /**
     * Selectors for setRequiredTextSize. Each value picks its own multiplier and decides whether
     * the sample's width or height is measured.
     */
    public interface TEXT_SIZE {
        int NORMAL = 0, FUNCTION = 1, HINT = 2, POPUP = 3, FUNCTION_SYM = 4, HINT_FUN = 5;
    }

    /**
     * Each constructor runs the base setup first, then reads the custom XML flags, then loads the
     * theme through init.
     */
    public MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttr(attrs);
        init();
    }

    public MyKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttr(attrs);
        init();
    }

    public MyKeyboardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initAttr(attrs);
        init();
    }

    /**
     * Reads the two custom booleans from the MyKeyboardView styleable. With null attrs both keep
     * their default of false.
     */
    private void initAttr(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyKeyboardView, 0, 0);

            try {
                isPopupKeyboard = a.getBoolean(R.styleable.MyKeyboardView_isPopupKeyboard, false);
                isOtherLangBold = a.getBoolean(R.styleable.MyKeyboardView_isOtherLangBold, false);
            } finally {
                // Recycled in finally so the TypedArray is returned even if a read throws.
                a.recycle();
            }
        }
    }

    /**
     * Public so it can be called again to reapply a changed theme. Each icon block copies the old
     * drawable's bounds onto the new one, so a reload keeps icons in place without another
     * setKeyboard.
     */
    public void init() {
        GlobalClass gc = new GlobalClass(getContext());
        canvas2 = new Canvas();
        currentTheme = PreferenceUtils.getInstance(getContext()).getCurrentTheme(Constants.SELECTED_THEME);
        keyNormalBg = (Drawable) Constants.GetThemeDataNew(getContext(), currentTheme, Constants.THEME_DATA.BACKGROUND, null, Constants.BACKGROUND_TYPE.KEY_BACKGROUND, Constants.keyCodes.NORMAL_KEY, -1, null);
        keySpaceBg = (Drawable) Constants.GetThemeDataNew(getContext(), currentTheme, Constants.THEME_DATA.BACKGROUND, null, Constants.BACKGROUND_TYPE.KEY_BACKGROUND, Constants.keyCodes.SPACE_BAR, -1, null);
        keyFunBg = (Drawable) Constants.GetThemeDataNew(getContext(), currentTheme, Constants.THEME_DATA.BACKGROUND, null, Constants.BACKGROUND_TYPE.KEY_BACKGROUND, Constants.keyCodes.FUNCTION_KEY, -1, null);
        keySelectedPopup = (Drawable) Constants.GetThemeDataNew(getContext(), currentTheme, Constants.THEME_DATA.BACKGROUND, null, Constants.BACKGROUND_TYPE.POPUP_SELECTED_BACKGROUND, 0, -1, null);
        // The keyOpacity preference, with a default of 100, goes straight to Drawable.setAlpha,
        // which takes 0 to 255, so the default is about 39 percent opaque.
        keyNormalBg.setAlpha(gc.getPreferencesInt(getContext(), "keyOpacity", 100));
        keySpaceBg.setAlpha(gc.getPreferencesInt(getContext(), "keyOpacity", 100));
        keyFunBg.setAlpha(gc.getPreferencesInt(getContext(), "keyOpacity", 100));

        textColorPopup = (Integer) Constants.GetThemeDataNew(getContext(), currentTheme, Constants.THEME_DATA.POPUP_TEXT_COLOR, null, null, -1, -1, null);
        textColorSelectedPopup = (Integer) Constants.GetThemeDataNew(getContext(), currentTheme, Constants.THEME_DATA.POPUP_SELECTED_TEXT_COLOR, null, null, -1, -1, null);
        textColorNormal = (Integer) Constants.GetThemeDataNew(getContext(), currentTheme, Constants.THEME_DATA.KEY_TEXT_COLOR, null, null, Constants.keyCodes.NORMAL_KEY, -1, null);
        textColorFun = (Integer) Constants.GetThemeDataNew(getContext(), currentTheme, Constants.THEME_DATA.KEY_TEXT_COLOR, null, null, Constants.keyCodes.FUNCTION_KEY, -1, null);

        paintPopupKey.setColor(textColorPopup);
        paintNormalKey.setColor(textColorNormal);
        paintAnimation.setColor(textColorNormal);
        paintHintKey.setColor(textColorNormal);
        paintHintFunKey.setColor(textColorFun);
        paintFunKey.setColor(textColorFun);
        paintFunKey.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        paintFunDotKey.setColor(textColorFun);

        mMiniKeyboardCache = new HashMap<>();
        // A fresh PopupWindow on the application context for every init call. A null background
        // leaves all popup decoration to the inflated container.
        mPopupKeyboard = new PopupWindow(getContext().getApplicationContext());
        mPopupKeyboard.setBackgroundDrawable(null);
        // On the first call every drawable is still null, so icons start with empty bounds until
        // setKeyboard sizes them from their keys.
        Rect rect = new Rect(0, 0, 0, 0);

        /*
         * all the function keys
         */
        if (drEmoji != null) {
            rect = drEmoji.getBounds();
        }
        drEmoji = AppCompatResources.getDrawable(getContext(), R.drawable.ic_emojis);
        // SRC_IN keeps the icon's shape and replaces its colour with the theme's emoji icon
        // colour.
        drEmoji.setColorFilter((Integer) Constants.GetThemeDataNew(getContext(), currentTheme, Constants.THEME_DATA.ICON_EMOJIES, null, null, -1, -1, null), PorterDuff.Mode.SRC_IN);
        drEmoji.setBounds(rect);

        if (drEnter != null) {
            rect = drEnter.getBounds();
        }
        drEnter = AppCompatResources.getDrawable(getContext(), R.drawable.ic_enter);
        drEnter.setColorFilter((Integer) Constants.GetThemeDataNew(getContext(), currentTheme, Constants.THEME_DATA.ICON_ENTER, null, null, -1, -1, null), PorterDuff.Mode.SRC_IN);
        drEnter.setBounds(rect);

        if (drBackSpace != null) {
            rect = drBackSpace.getBounds();
        }
        drBackSpace = AppCompatResources.getDrawable(getContext(), R.drawable.icon_backspace);
        drBackSpace.setColorFilter((Integer) Constants.GetThemeDataNew(getContext(), currentTheme, Constants.THEME_DATA.ICON_BKSPACE, null, null, -1, -1, null), PorterDuff.Mode.SRC_IN);
        drBackSpace.setBounds(rect);

        /***
         * shift keys
         */
        if (drShiftFull != null) {
            rect = drShiftFull.getBounds();
        }
        drShiftFull = AppCompatResources.getDrawable(getContext(), R.drawable.ic_shift_full);
        // Three shift drawables, tinted per shift case. drawText shows the full one for caps lock,
        // the single one when only shifted, and the small one otherwise.
        drShiftFull.setColorFilter((Integer) Constants.GetThemeDataNew(getContext(), currentTheme, Constants.THEME_DATA.ICON_SHIFT, Constants.SHIFT_CASE.CAP_FULL, null, -1, -1, null), PorterDuff.Mode.SRC_IN);
        drShiftFull.setBounds(rect);

        if (drShiftSingle != null) {
            rect = drShiftSingle.getBounds();
        }
        drShiftSingle = AppCompatResources.getDrawable(getContext(), R.drawable.ic_shift_temp);
        drShiftSingle.setColorFilter((Integer) Constants.GetThemeDataNew(getContext(), currentTheme, Constants.THEME_DATA.ICON_SHIFT, Constants.SHIFT_CASE.CAP_SINGLE, null, -1, -1, null), PorterDuff.Mode.SRC_IN);
        drShiftSingle.setBounds(rect);

        if (drShiftSmall != null) {
            rect = drShiftSmall.getBounds();
        }
        drShiftSmall = AppCompatResources.getDrawable(getContext(), R.drawable.ic_shift_small);
        drShiftSmall.setColorFilter((Integer) Constants.GetThemeDataNew(getContext(), currentTheme, Constants.THEME_DATA.ICON_SHIFT, Constants.SHIFT_CASE.SMALL, null, -1, -1, null), PorterDuff.Mode.SRC_IN);
        drShiftSmall.setBounds(rect);

        /***
         * language icon
         */
        if (drLanguageIcon != null) {
            rect = drLanguageIcon.getBounds();
        }
        drLanguageIcon = AppCompatResources.getDrawable(getContext(), R.drawable.ic_language_icon);
        drLanguageIcon.setColorFilter((Integer) Constants.GetThemeDataNew(getContext(), currentTheme, Constants.THEME_DATA.LANGUAGE_ICON, null, null, -1, -1, null), PorterDuff.Mode.SRC_IN);
        drLanguageIcon.setBounds(rect);

        // Runs last so the next setKeyboard sizes text from the current keyboard size preference.
        updateKeyTextSize();
    }

    public void updateKeyTextSize() {
        // keyboard size setting: 1 = smallest ... 5 = largest
        int keySize = PreferenceUtils.getInstance(getContext()).getIntValue(Constants.KEYBOARD_SIZE_KEY, 1);
        // Larger settings pick larger dimensions and smaller icon insets. Any value outside 1 to 5
        // leaves keyTextSize and iconPadding unchanged, which on a new view means 0 and 0.
        switch (keySize) {
            case 1:
                keyTextSize = getResources().getDimension(R.dimen.key_textsize_smallest);
                iconPadding = 4;
                break;
            case 2:
                keyTextSize = getResources().getDimension(R.dimen.key_textsize_small);
                iconPadding = 3;
                break;
            case 3:
                keyTextSize = getResources().getDimension(R.dimen.key_textsize_medium);
                iconPadding = 2;
                break;
            case 4:
                keyTextSize = getResources().getDimension(R.dimen.key_textsize_large);
                iconPadding = 1;
                break;
            case 5:
                keyTextSize = getResources().getDimension(R.dimen.key_textsize_largest);
                iconPadding = 0;
                break;
        }
    }

    /**
     * The last imeOptions value applied. It starts at -1 so the first call always sets an icon,
     * and repeat calls with the same value do nothing.
     */
    private int preImeState = -1;

    /**
     * Swaps the enter key icon to match the editor's action, keeping the current bounds so the
     * icon stays in place before the next layout.
     */
    public void updateEditorInfoIcon(int imeOptions) {
        if (preImeState != imeOptions) {
            Rect rect = new Rect(0, 0, 0, 0);
            // The no-enter-action flag is kept in the mask, so when it is set the value matches no
            // single action and falls to the default enter icon. For example, IME_ACTION_SEARCH
            // (3) with IME_FLAG_NO_ENTER_ACTION gives 0x40000003, not 3.
            switch (imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                case EditorInfo.IME_ACTION_GO:
                    if (drEnter != null) {
                        rect = drEnter.getBounds();
                    }
                    // GO and NEXT share the same icon.
                    drEnter = AppCompatResources.getDrawable(getContext(), R.drawable.ic_next_white);
                    drEnter.setBounds(rect);
                    break;
                case EditorInfo.IME_ACTION_SEARCH:
                    if (drEnter != null) {
                        rect = drEnter.getBounds();
                    }
                    drEnter = AppCompatResources.getDrawable(getContext(), R.drawable.ic_search);
                    drEnter.setBounds(rect);
                    break;
                case EditorInfo.IME_ACTION_SEND:
                    if (drEnter != null) {
                        rect = drEnter.getBounds();
                    }
                    drEnter = AppCompatResources.getDrawable(getContext(), R.drawable.ic_send);
                    drEnter.setBounds(rect);
                    break;
                case EditorInfo.IME_ACTION_NEXT:
                    if (drEnter != null) {
                        rect = drEnter.getBounds();
                    }
                    drEnter = AppCompatResources.getDrawable(getContext(), R.drawable.ic_next_white);
                    drEnter.setBounds(rect);
                    break;
                default:
                    if (drEnter != null) {
                        rect = drEnter.getBounds();
                    }
                    drEnter = AppCompatResources.getDrawable(getContext(), R.drawable.ic_enter);
                    drEnter.setBounds(rect);
                    break;
            }
            preImeState = imeOptions;
            // A newly loaded drawable carries no tint, so the theme's enter colour is applied
            // again after every swap.
            drEnter.setColorFilter((Integer) Constants.GetThemeDataNew(getContext(), currentTheme, Constants.THEME_DATA.ICON_ENTER, null, null, -1, -1, null), PorterDuff.Mode.SRC_IN);
        }
    }

    public void setCapsLock(boolean capsLock) {
        mCapsLock = capsLock;
    }

    public boolean isCapsLock() {
        return mCapsLock;
    }

    /**
     * Loads the typeface from the assets font/ folder, or uses the default when langFont is null.
     * setKeyboard(MyKeyboard) later resets the typefaces of paintNormalKey and paintFunKey, so
     * after it only the dot and popup paints keep this font.
     */
    public void updateKeyFont(String langFont) {
        Typeface font;
        if (langFont != null) {
            font = Typeface.createFromAsset(getContext().getAssets(), "font/" + langFont);
        } else {
            font = Typeface.DEFAULT;
        }
        paintNormalKey.setTypeface(font);
        paintNormalKey.setTextAlign(Paint.Align.CENTER);
        paintNormalKey.setAntiAlias(true);
        paintFunKey.setTypeface(font);
        paintFunKey.setTextAlign(Paint.Align.CENTER);
        paintFunKey.setAntiAlias(true);
        paintFunDotKey.setTypeface(font);
        paintFunDotKey.setTextAlign(Paint.Align.CENTER);
        paintFunDotKey.setAntiAlias(true);
        paintPopupKey.setTypeface(font);
        paintPopupKey.setTextAlign(Paint.Align.CENTER);
        paintPopupKey.setAntiAlias(true);
    }

    /**
     * Picks a bold typeface for letters when the isOtherLangBold attribute is set and the layout
     * is the OTHER keyboard type, and a normal typeface otherwise. Any exception from this check
     * is ignored and the layout is still applied.
     */
    public void setKeyboard(MyKeyboard keyboard) {
        try {
            if (isOtherLangBold && (keyboard.getKeyboardType() == Constants.KEYBOARD_TYPE.KEYBOARD_OTHER || keyboard.getKeyboardType() == Constants.KEYBOARD_TYPE.KEYBOARD_OTHER)) {
                paintNormalKey.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            } else {
                paintNormalKey.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            }
        } catch (Exception ex) {

        }
        paintFunKey.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // The cast selects the Keyboards overload below, which does the key classification and
        // text sizing.
        setKeyboard((Keyboards) keyboard);
    }

    @Override
    public void setKeyboard(final Keyboards keyboard) {
        // Every cached popup and key reference is cleared after the base class takes the new
        // layout, so none of them still points at keys of the old one.
        super.setKeyboard(keyboard);
        mMiniKeyboardCache.clear();
        shiftKey = null;
        bkSpaceKey = null;
        numKey = null;
        emojiKey = null;
        langKey = null;
        spaceKey = null;
        enterKey = null;
        dotKey = null;
        commaKey = null;
        qMarkKey = null;
        normalKey = null;
        popupKey = null;
        // In popup mode no key is classified; each key in turn replaces popupKey, so the last one
        // wins.
        for (Keyboards.Key k : getKeyboard().getKeys()) {
            if (!isPopupKeyboard) {
                // Keys are classified by their first code, following Android keyboard codes for
                // space, enter, delete and shift. KEYCODE_LANGUAGE_SWITCH and the other listed
                // codes map to the fields assigned below. Any other code becomes
                // the sample letter key, and the last such key wins.
                switch (k.codes[0]) {
                    case Constants.keyCodes.SPACE_BAR:
                        spaceKey = k;
                        break;
                    case Constants.keyCodes.BACK_SPACE:
                        bkSpaceKey = k;
                        // The x is recorded along with the key so drawText can tell when the key
                        // has moved.
                        bkSpaceKey_X = k.x;
                        break;
                    case Constants.keyCodes.SHIFT_KEY:
                        shiftKey = k;
                        shiftKey_X = k.x;
                        break;
                    case Constants.keyCodes.NUM_KEYS:
                        numKey = k;
                        break;
                    case Constants.keyCodes.EMOJIS:
                        emojiKey = k;
                        emojiKey_X = k.x;
                        break;
                    case Constants.keyCodes.ENTER_KEY:
                        enterKey = k;
                        enterKey_X = k.x;
                        break;
                    case KEYCODE_LANGUAGE_SWITCH:
                        langKey = k;
                        langKey_X = k.x;
                        break;
                    case '.':
                        dotKey = k;
                        break;
                    case Constants.keyCodes.COMMA_KEY:
                        commaKey = k;
                        break;
                    case '?':
                        qMarkKey = k;
                        break;
                    default:
                        normalKey = k;
                        break;
                }
            } else {
                popupKey = k;
            }
        }

        // Icons are centred in their keys for this layout. drawText recomputes them later only if
        // a key's x changes.
        if (emojiKey != null) {
            drEmoji.setBounds(getImageRect(emojiKey, drEmoji, 0));
        }
        if (enterKey != null) {
            drEnter.setBounds(getImageRect(enterKey, drEnter, 0));
        }
        if (bkSpaceKey != null) {
            drBackSpace.setBounds(getImageRect(bkSpaceKey, drBackSpace, 0));
        }
        if (langKey != null) {
            drLanguageIcon.setBounds(getImageRect(langKey, drLanguageIcon, 0));
        }
        if (shiftKey != null) {
            drShiftFull.setBounds(getImageRect(shiftKey, drShiftFull, 0));
            drShiftSingle.setBounds(getImageRect(shiftKey, drShiftSingle, 0));
            drShiftSmall.setBounds(getImageRect(shiftKey, drShiftSmall, 0));
        }

        boolean isLandscape = false;
        int o = getResources().getConfiguration().orientation;
        // Any orientation other than portrait, including an undefined one, is treated as
        // landscape.
        if (o != Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }
        // Text sizes are computed from a sample key. Portrait uses widths and any other
        // orientation uses heights. This branch reads numKey's size, so a layout with letter keys
        // is expected to include the NUM_KEYS key.
        if (normalKey != null) {
            int normalSize, functionSize;
            if (isLandscape) {
                normalSize = normalKey.height;
                functionSize = numKey.height;
            } else {
                normalSize = normalKey.width;
                functionSize = numKey.width;
            }

            // "A" is the sample for letters, "123" for function labels and "." for the dot paint.
            // The popup and both hint paints are sized against the letter key's size.
            setRequiredTextSize(TEXT_SIZE.NORMAL, keyTextSize, paintNormalKey, normalSize, "A", isLandscape);
            setRequiredTextSize(TEXT_SIZE.FUNCTION, keyTextSize, paintFunKey, functionSize, "123", isLandscape);
            if (dotKey != null) {
                if (isLandscape) {
                    functionSize = dotKey.height;
                } else {
                    functionSize = dotKey.width;
                }
                setRequiredTextSize(TEXT_SIZE.FUNCTION_SYM, keyTextSize, paintFunDotKey, functionSize, ".", isLandscape);
            }
            setRequiredTextSize(TEXT_SIZE.POPUP, keyTextSize, paintPopupKey, normalSize, "A", isLandscape);
            setRequiredTextSize(TEXT_SIZE.HINT, keyTextSize, paintHintKey, normalSize, "A", isLandscape);
            setRequiredTextSize(TEXT_SIZE.HINT_FUN, keyTextSize, paintHintFunKey, normalSize, "?", isLandscape);
        } else if (popupKey != null) {
            int normalSize = 0;
            if (isLandscape) {
                normalSize = popupKey.height;
            } else {
                normalSize = popupKey.width;
            }
            setRequiredTextSize(TEXT_SIZE.POPUP, keyTextSize, paintPopupKey, normalSize, "A", isLandscape);
        }
        paintFunDotKey.getTextSize();
    }

    /**
     * Sets the paint to keyTextSize, measures sampleText, then sets the size to keyTextSize times
     * maxSizeRequired times a per-type factor, divided by the measured extent and shifted by the
     * keyboard size setting. Example: keyTextSize 20, a 100 px wide portrait key, NORMAL factor
     * 0.44, giving 880. If "A" measures 14 px, 880 / 14 ≈ 62.9, and setting 3 subtracts 1, giving
     * about 61.9 px.
     */
    private void setRequiredTextSize(int keyType, float keyTextSize, Paint paint, float maxSizeRequired, String sampleText, boolean isLandscape) {
        paint.setTextSize(keyTextSize);
        float requiredRatio = 0;
        float testTextSize = keyTextSize * (maxSizeRequired * 4.4f / 10);
        Rect textSizeRect = new Rect();
        paint.getTextBounds(sampleText, 0, sampleText.length(), textSizeRect);
        float maxRectSize;
        // FUNCTION always measures the sample's width, even in landscape. Every other type
        // measures height in landscape and width in portrait.
        switch (keyType) {
            case TEXT_SIZE.NORMAL:
                testTextSize = keyTextSize * (maxSizeRequired * 4.4f / 10);
                if (isLandscape) {
                    maxRectSize = textSizeRect.height();
                } else {
                    maxRectSize = textSizeRect.width();
                }
                break;
            case TEXT_SIZE.FUNCTION:
                testTextSize = keyTextSize * (maxSizeRequired * 6f / 10);
                maxRectSize = textSizeRect.width();
                break;
            case TEXT_SIZE.FUNCTION_SYM:
                testTextSize = keyTextSize * (maxSizeRequired * 0.8f / 10);
                if (isLandscape) {
                    maxRectSize = textSizeRect.height();
                } else {
                    maxRectSize = textSizeRect.width();
                }
                break;
            case TEXT_SIZE.HINT:
                if (isLandscape) {
                    testTextSize = keyTextSize * (maxSizeRequired * 1.9f / 10);
                    maxRectSize = textSizeRect.height();
                } else {
                    testTextSize = keyTextSize * (maxSizeRequired * 2f / 10);
                    maxRectSize = textSizeRect.width();
                }
                break;
            case TEXT_SIZE.HINT_FUN:
                if (isLandscape) {
                    testTextSize = keyTextSize * (maxSizeRequired * 1.90f / 10);
                    maxRectSize = textSizeRect.height();
                } else {
                    testTextSize = keyTextSize * (maxSizeRequired * 1.9f / 10);
                    maxRectSize = textSizeRect.width();
                }
                break;
            case TEXT_SIZE.POPUP:
                testTextSize = keyTextSize * (maxSizeRequired * 7f / 10);
                if (isLandscape) {
                    maxRectSize = textSizeRect.height();
                } else {
                    maxRectSize = textSizeRect.width();
                }
                break;
            default:
                testTextSize = keyTextSize * (maxSizeRequired * 7f / 10);
                if (isLandscape) {
                    maxRectSize = textSizeRect.height();
                } else {
                    maxRectSize = textSizeRect.width();
                }
        }
        // Float division, so a sample measuring 0 gives infinity here rather than an exception.
        requiredRatio = testTextSize / maxRectSize;

        // Constant pixel offsets per keyboard size setting: settings 1, 2 and 3 subtract 6, 5 and
        // 1, settings 4 and 5 add 5 and 8, and any other value adds nothing.
        int keySize = PreferenceUtils.getInstance(getContext()).getIntValue(Constants.KEYBOARD_SIZE_KEY, 1);
        switch (keySize) {
            case 1:
                requiredRatio = (requiredRatio - 6);
                break;
            case 2:
                requiredRatio = (requiredRatio - 5);
                break;
            case 3:
                requiredRatio = (requiredRatio - 1);
                break;
            case 4:
                requiredRatio = (requiredRatio + 5);
                break;
            case 5:
                requiredRatio = (requiredRatio + 8);
                break;
        }

        // Paint.setTextSize takes pixels, so the adjusted ratio is the final text size in px.
        paint.setTextSize(requiredRatio);
    }

    @Override
    public void setOnKeyboardActionListener(OnKeyboardActionListener listener) {
        // The base class still gets the listener for normal key handling.
        super.setOnKeyboardActionListener(listener);
        mKeyboardActionListener = listener;
    }

    /**
     * The KeyboardView inside the popup currently shown; each long press replaces it.
     */
    private KeyboardView mMiniKeyboard;
    /**
     * Text of the popup key under the finger. onLongPress, onDraw and ACTION_MOVE set it, and
     * ACTION_UP sends it and clears it.
     */
    private String text = null;

    /**
     * 'mini keyboard' inflate from custom keyboard view that is itself a regular keyboard
     */
    @Override
    protected boolean onLongPress(final Keyboards.Key popupKey) {
        // Returns false to decline the long press when the key has no popup characters or no popup
        // layout id.
        int popupKeyboardId = popupKey.popupResId;

        if (popupKey.popupCharacters == null || popupKeyboardId == 0) {
            return false;
        }

        //get view from cache
        View mMiniKeyboardContainer = mMiniKeyboardCache.get(popupKey);

        //if view still not in cache then inflate mini keyboard view
        if (mMiniKeyboardContainer == null) {
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMiniKeyboardContainer = inflater.inflate(R.layout.popup_keyboard, null);
            // The theme is reread so a newly inflated popup gets the background of the theme
            // selected now. Containers already cached keep the background they were built with.
            currentTheme = PreferenceUtils.getInstance(getContext()).getCurrentTheme(Constants.SELECTED_THEME);
            mMiniKeyboardContainer.setBackground((Drawable) Constants.GetThemeDataNew(getContext(), currentTheme, Constants.THEME_DATA.BACKGROUND, null, Constants.BACKGROUND_TYPE.POPUP_BACKGROUND, 0, -1, null));
            //popupKeyboard settings
            this.mMiniKeyboard = mMiniKeyboardContainer.findViewById(R.id.popup_keyboard);

            //setting popup keys
            Keyboards popupKeyboard;

            if (popupKey.popupCharacters != null) {
                popupKeyboard = new Keyboards(getContext(), popupKeyboardId,
                        popupKey.popupCharacters.toString(), -1, getPaddingLeft() + getPaddingRight());
            } else {
                popupKeyboard = new Keyboards(getContext(), popupKeyboardId);
            }

            mMiniKeyboard.setKeyboard(popupKeyboard);

            // The popup view gets this view as its parent before the container is measured.
            mMiniKeyboard.setPopupParent(this);
            // AT_MOST against this view's size keeps the measured popup no larger than the
            // keyboard. The measured width and height then size the window below.
            mMiniKeyboardContainer.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));

            //the inflate view is cached so the next time no need to inflate it again
            mMiniKeyboardCache.put(popupKey, mMiniKeyboardContainer);
        } else {
            this.mMiniKeyboard = mMiniKeyboardContainer.findViewById(R.id.popup_keyboard);
        }
        // The number of popup keys drives the sideways shift applied below.
        int popupSize = this.mMiniKeyboard.getKeyboard().getKeys().size();

        // The view's offset in its window turns key positions, which are relative to the view,
        // into window positions for showAtLocation.
        getLocationInWindow(mCoordinates);

        // Set the window bounds on screen
        mPopupX = popupKey.x;
        mPopupY = popupKey.y;

        // Subtracting the measured height puts the popup's bottom at the key's top edge.
        mPopupY = mPopupY - mMiniKeyboardContainer.getMeasuredHeight();
        popupX = mPopupX + mMiniKeyboardContainer.getPaddingRight() + mCoordinates[0];
        popupY = mPopupY + mMiniKeyboardContainer.getPaddingBottom() + mCoordinates[1];
        // Integer division before the float conversion, so an odd width of 1081 gives a middle of
        // 540.
        float middle = getWidth() / 2;
        // A single-key popup stays aligned with the key. Otherwise the popup moves popupSize × 5
        // dp left for keys right of the middle and right for all other keys, including one exactly
        // at the middle. With 4 keys that is 20 dp, or 40 px when dpToPx scales by 2.
        if (popupSize == 1) {
            popupX = mPopupX + mMiniKeyboardContainer.getPaddingRight() + mCoordinates[0];
        } else if (popupKey.x > middle) {
            popupX = mPopupX + mMiniKeyboardContainer.getPaddingRight() + mCoordinates[0] - dpToPx(popupSize * 5);
        } else if (popupKey.x < middle) {
            popupX = mPopupX + mMiniKeyboardContainer.getPaddingRight() + mCoordinates[0] + dpToPx(popupSize * 5);
        } else {
            popupX = mPopupX + mMiniKeyboardContainer.getPaddingRight() + mCoordinates[0] + dpToPx(popupSize * 5);
        }

        // Only the offset handed to the mini keyboard is clamped at 0. The window itself is shown
        // at the unclamped popupX.
        this.mMiniKeyboard.setPopupOffset(popupX < 0 ? 0 : popupX, popupY);
        // The popup keys follow this keyboard's shift state.
        this.mMiniKeyboard.setShifted(isShifted());
        mPopupKeyboard.setContentView(mMiniKeyboardContainer);
        mPopupKeyboard.setWidth(mMiniKeyboardContainer.getMeasuredWidth());
        mPopupKeyboard.setHeight(mMiniKeyboardContainer.getMeasuredHeight());
        mPopupKeyboard.showAtLocation(this, Gravity.NO_GRAVITY, popupX, popupY);
        mMiniKeyboardOnScreen = true;
        // Redraws the main keys now that the popup is on screen.
        invalidateAllKeys();

        // Preselects the popup key under the current touch. A key is chosen only when the touch
        // offset from popupX falls strictly inside its span, so a touch exactly on an edge selects
        // nothing.
        for (Keyboards.Key miniKey : this.mMiniKeyboard.getKeyboard().getKeys()) {

            if (touchX >= popupX && touchX <= popupX + mPopupKeyboard.getWidth()) {
                if (miniKey.x < touchX - popupX && miniKey.x + miniKey.width > touchX - popupX) {
                    text = miniKey.text.toString();
                    mMiniKeyboard.invalidate();
                }
            }
        }


        return true;
    }

    /* To convert value in dp to px */
    public int dpToPx(int dp) {
        // The scale is the screen's horizontal physical dpi divided by DENSITY_DEFAULT (160), not
        // the logical density. With an xdpi of 320, 20 dp becomes 40 px.
        float density = getContext().getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        return Math.round(dp * density);
    }

    /**
     * Reports whether the popup window is on screen (mMiniKeyboardOnScreen), not the
     * isPopupKeyboard attribute field.
     */
    public boolean isPopupKeyboard() {
        return mMiniKeyboardOnScreen;
    }

    public void dismissPopupKeyboard() {
        // Does nothing when the window is not showing, so calling it more than once is harmless.
        if (mPopupKeyboard.isShowing()) {
            mPopupKeyboard.dismiss();
            mMiniKeyboardOnScreen = false;
            invalidateAllKeys();
        }
    }

    public void setSubtypeOnSpaceKey(final InputMethodSubtype subtype) {
        final MyKeyboard myKeyboard = (MyKeyboard) getKeyboard();
        // Only forces every key to be redrawn.
        invalidateAllKeys();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        try {
            // The base class draws first, and the themed backgrounds and labels below are painted
            // over its output for each key.
            super.onDraw(canvas);

            try {
                List<Keyboards.Key> keys = getKeyboard().getKeys();
                for (int j = 0; j < keys.size(); j++) {
                    Keyboards.Key key = keys.get(j);
                    if (!isPopupKeyboard) {
                        // Modifier keys get the space bar background if their code is SPACE_BAR
                        // and the function background otherwise. All other keys get the normal
                        // background.
                        if (isFunctionKey(key)) {
                            if (key.codes[0] == Constants.keyCodes.SPACE_BAR) {
                                drawKeyBackground(keySpaceBg, canvas, key);
                            } else {

                                drawKeyBackground(keyFunBg, canvas, key);
                            }
                        } else {

                            drawKeyBackground(keyNormalBg, canvas, key);
                        }
                        drawText(canvas, key);

                    } else {
                        // The colour is reset from the theme for each key, so a key highlighted
                        // earlier in this pass does not leave the selected colour on the next one.
                        textColorPopup = (Integer) Constants.GetThemeDataNew(getContext(), currentTheme, Constants.THEME_DATA.POPUP_TEXT_COLOR, null, null, -1, -1, null);
                        paintPopupKey.setColor(textColorPopup);

                        drawText(canvas, key);

                        // While the finger is moving, the touch must also lie within the popup
                        // window's horizontal range. After release only the key-span test is made,
                        // and it still updates text.
                        if (isMoving) {
                            if (touchX >= popupX && touchX <= popupX + mPopupKeyboard.getWidth()) {
                                if (key.x < touchX - popupX && key.x + key.width > touchX - popupX) {
                                    text = key.text.toString();
                                    // The highlight background goes over the already drawn label,
                                    // so the label is drawn again in the selected colour.
                                    drawKeyBackgroundPopup(keySelectedPopup, canvas, key);
                                    paintPopupKey.setColor(textColorSelectedPopup);
                                    drawText(canvas, key);
                                }
                            }
                        } else {
                            if (key.x < touchX - popupX && key.x + key.width > touchX - popupX) {
                                text = key.text.toString();
                                drawKeyBackgroundPopup(keySelectedPopup, canvas, key);
                                paintPopupKey.setColor(textColorSelectedPopup);
                                drawText(canvas, key);
                            }
                        }

                    }
                }
            } catch (Exception ex) {
            }
        } catch (OutOfMemoryError o) {
            o.printStackTrace();
        }
    }

    private void drawKeyBackground(Drawable keyBackground, Canvas canvas, Keyboards.Key key) {
        // Passing the key's drawable state lets a state-list background show pressed or checked
        // looks.
        keyBackground.setState(key.getCurrentDrawableState());
        keyBackground.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
        keyBackground.draw(canvas);
    }

    /**
     * The popup highlight ignores key state and just fills the key's rectangle.
     */
    private void drawKeyBackgroundPopup(Drawable keyBackground, Canvas canvas, Keyboards.Key key) {
        keyBackground.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
        keyBackground.draw(canvas);
    }

    /**
     * A fixed 30 by 30 area at the key's top right corner that sticks out by 5 px. For a key at x
     * 100, y 0 with width 60, the bounds are (135, -5, 165, 25).
     */
    private void drawKeySpecialEffect(Drawable keyBackground, Canvas canvas, Keyboards.Key key) {
        int keySpEffectWidth = 30;
        int keySpEffectHeight = 30;
        int padding = 5;
        keyBackground.setBounds((key.x + key.width) - keySpEffectWidth + padding, key.y - padding, key.x + key.width + padding, key.y + keySpEffectHeight - padding);
        keyBackground.draw(canvas);
    }

    private boolean isFunctionKey(Keyboards.Key key) {
        // The layout's modifier flag alone decides function-key styling, whatever the key's code.
        return key.modifier;
    }

    /**
     * Keys with a label get text and an optional hint. Keys without one are drawn as icons chosen
     * by their first code, and any other unlabelled key draws nothing here.
     */
    private void drawText(Canvas canvas, Keyboards.Key key) {
        if (key.label != null) {

            String keyLabel;
            Rect bounds = new Rect();
            String label = key.label.toString();
            // Letters are upper-cased only when shifted or caps lock is on. Function labels are
            // always lower-cased first, and all except dot and comma are then drawn upper-case.
            if (!isShifted() && !isCapsLock() || isFunctionKey(key)) {
                label = label.toLowerCase();
            } else {
                label = label.toUpperCase();
            }
            if (!isPopupKeyboard) {
                if (isFunctionKey(key)) {
                    // Dot and comma sit lower than centre by a quarter of the key height plus a
                    // quarter of the text height. For y 0, height 80 and text height 8, the
                    // baseline is 40 + 20 + 2 = 62.
                    if (key == dotKey || key == commaKey) {
                        paintFunDotKey.getTextBounds(label, 0, label.length(), bounds);
                        canvas.drawText(label, key.x + (key.width / 2),
                                key.y + (key.height / 2) + (key.height / 4) + (bounds.height() / 4), paintFunDotKey);
                    } else {
                        keyLabel = label.toUpperCase();
                        paintFunKey.getTextBounds(label, 0, label.length(), bounds);
                        canvas.drawText(keyLabel, key.x + (key.width / 2),
                                key.y + (key.height / 2) + (bounds.height() / 2), paintFunKey);
                    }
                } else {
                    paintNormalKey.getTextBounds(label, 0, label.length(), bounds);
                    // The paints are centre-aligned by updateKeyFont, so x is the key's centre.
                    // Adding half the text height puts the text's vertical middle near the key's
                    // middle.
                    canvas.drawText(label, key.x + (key.width / 2),
                            key.y + (key.height / 2) + (bounds.height() / 2), paintNormalKey);
                }
            } else {
                paintPopupKey.getTextBounds(label, 0, label.length(), bounds);
                // Popup labels also subtract half the measured text width from the key centre.
                canvas.drawText(label, key.x + (key.width / 2) - (bounds.width() / 2),
                        key.y + (key.height / 2) + (bounds.height() / 2), paintPopupKey);
            }

            // The hint is the first popup character, drawn with its baseline at 70 percent of the
            // key width and 30 percent of its height. Ordinary keys move 4 px left; dot and comma
            // move 2 px left and 2 px down. For x 0, width 100 and height 80, an ordinary key's
            // hint is at (66, 24).
            if (showHintText && key.popupCharacters != null) {
                Rect new_rect = new Rect();
                String hint = "" + key.popupCharacters.charAt(0);
                if (key == dotKey || key == commaKey) {
                    int horizontalPadding = 2;
                    int verticalPadding = 2;
                    paintHintFunKey.getTextBounds(hint, 0, 1, new_rect);
                    int x = (int) ((key.x + (key.width * 0.7)) - horizontalPadding);
                    int y = (int) ((key.y + (key.height * 0.3)) + verticalPadding);
                    paintHintFunKey.getTextBounds(hint, 0, hint.length(), new_rect);
                    canvas.drawText(hint, x, y, paintHintFunKey);
                } else {
                    int padding = 4;
                    paintHintKey.getTextBounds(hint, 0, 1, new_rect);
                    int x = (int) ((key.x + (key.width * 0.7)) - padding);
                    int y = (int) ((key.y + (key.height * 0.3)));
                    paintHintKey.getTextBounds(hint, 0, hint.length(), new_rect);
                    canvas.drawText(hint, x, y, paintHintKey);
                }
            }
        } else if (key.codes[0] == Constants.keyCodes.EMOJIS) {
            // The comparison uses the key found by setKeyboard, while the bounds come from the key
            // being drawn. An icon therefore follows a key whose x changed after the last layout.
            if (emojiKey.x != emojiKey_X) {
                emojiKey_X = emojiKey.x;
                drEmoji.setBounds(getImageRect(key, drEmoji, 0));
            }
            drEmoji.draw(canvas);
        } else if (key.codes[0] == Constants.keyCodes.ENTER_KEY) {
            if (enterKey.x != enterKey_X) {
                enterKey_X = enterKey.x;
                drEnter.setBounds(getImageRect(key, drEnter, 0));
            }
            drEnter.draw(canvas);
        } else if (key.codes[0] == Constants.keyCodes.BACK_SPACE) {
            if (bkSpaceKey.x != bkSpaceKey_X) {
                bkSpaceKey_X = bkSpaceKey.x;
                drBackSpace.setBounds(getImageRect(key, drBackSpace, 0));
            }
            drBackSpace.draw(canvas);
        } else if (key.codes[0] == KEYCODE_LANGUAGE_SWITCH) {
            if (langKey.x != langKey_X) {
                langKey_X = langKey.x;
                drLanguageIcon.setBounds(getImageRect(key, drLanguageIcon, 0));
            }
            drLanguageIcon.draw(canvas);
        } else if (key.codes[0] == Constants.keyCodes.SHIFT_KEY) {
            // Caps lock takes precedence over a single shift. The three shift icons share one
            // cached x, and setKeyboard has already sized all three.
            if (isCapsLock()) {
                if (shiftKey.x != shiftKey_X) {
                    shiftKey_X = shiftKey.x;
                    drShiftFull.setBounds(getImageRect(key, drShiftFull, 0));
                }
                drShiftFull.draw(canvas);
            } else if (isShifted()) {
                if (shiftKey.x != shiftKey_X) {
                    shiftKey_X = shiftKey.x;
                    drShiftSingle.setBounds(getImageRect(key, drShiftSingle, 0));
                }
                drShiftSingle.draw(canvas);
            } else {
                if (shiftKey.x != shiftKey_X) {
                    shiftKey_X = shiftKey.x;
                    drShiftSmall.setBounds(getImageRect(key, drShiftSmall, 0));
                }
                drShiftSmall.draw(canvas);
            }
        }
    }

    private Rect getImageRect(Keyboards.Key key, Drawable drawable, int yOffset) {
        // Centres the drawable's intrinsic size in the key, then moves both edges inward by
        // iconPadding. For x 0, width 100, a 40 px icon and padding 2: startX = 30 + 2 = 32 and
        // endX = 32 + 40 - 4 = 68.
        int startX = key.x + ((key.width - drawable.getIntrinsicWidth()) / 2) + iconPadding;
        int endX = startX + drawable.getIntrinsicWidth() - (iconPadding * 2);

        // yOffset shifts the icon vertically. Every call here passes 0.
        int startY = yOffset + key.y + ((key.height - drawable.getIntrinsicHeight()) / 2) + iconPadding;
        int endY = startY + drawable.getIntrinsicHeight() - (iconPadding * 2);

        return new Rect(startX, startY, endX, endY);
    }


    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // The touch point is stored first, in static fields, so onLongPress and the popup's onDraw
        // see the latest position.
        touchX = (int) me.getX();
        touchY = (int) me.getY();
        // The raw action is compared without masking, so pointer-indexed actions go straight to
        // the base class.
        int action = me.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                if (mMiniKeyboardOnScreen) {
                    // Send what ever was selected
                    if (text != null) {
                        // The selected text goes to the listener as a string before the popup
                        // closes. text is then cleared so it is not sent twice.
                        mKeyboardActionListener.onText(text);
                        text = null;
                    }

                    // Dismiss the keyboard
                    dismissPopupKeyboard();
                    isMoving = false;

                }
                // Reset to 0 so a later popup draw does not highlight a key from this finished
                // gesture.
                touchX = 0;
                touchY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMiniKeyboardOnScreen) {
                    isMoving = true;
                    // Each popup key whose span contains the touch offset from popupX replaces
                    // text. The mini keyboard is redrawn so its highlight follows the finger.
                    for (Keyboards.Key miniKey : this.mMiniKeyboard.getKeyboard().getKeys()) {
                        if (touchX >= popupX && touchX <= popupX + mPopupKeyboard.getWidth()) {
                            if (miniKey.x < touchX - popupX && miniKey.x + miniKey.width > touchX - popupX) {
                                text = miniKey.text.toString();
                            }
                            mMiniKeyboard.invalidate();
                        }
                    }
                    // Consumes the move while the popup is open, so the base class does not also
                    // handle it as a move over the main keys.
                    return true;
                }
                break;
        }
        // Every other action, and ACTION_UP after the popup handling, still goes to the base
        // class.
        return super.onTouchEvent(me);
    }
}
