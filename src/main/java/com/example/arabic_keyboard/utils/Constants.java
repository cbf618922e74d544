/*
 * Holds app-wide key strings, enums and static helpers for a keyboard app. It builds the built-in
 * theme list, resolves theme colors and drawables, checks network and input-method state, and
 * loads ad settings from SharedPreferences. GetThemeDataNew is the central lookup: a caller passes
 * a theme string, enum selectors (THEME_DATA, SHIFT_CASE, BACKGROUND_TYPE, EMOJI), a key code and
 * editor flags, and gets back either a boxed color int or a Drawable. Every resource lookup goes
 * through the private getColor and getDrawable helpers, which choose the Resources overload by SDK
 * level. getAdIds also writes the static ads_Identification field, so that field holds the status
 * from the last successful parse.
 */
package com.example.arabic_keyboard.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.inputmethod.EditorInfo;

import com.example.arabic_keyboard.R;
import com.example.arabic_keyboard.model.AdsIds;
import com.example.arabic_keyboard.model.Theme;
import com.example.arabic_keyboard.onlinethames.GlobalClass;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, and the class keeps no instance state, so it is used purely by class
 * name.
 */
public class Constants {
    public static final String KEYBOARD_TYPE_BANGLA_NATIONAL = "bangla_national";
    public static final String KEYBOARD_TYPE_BANGLA = "bangla";
    public static final String KEYBOARD_TYPE_INDIAN = "indian";
    public static final String KEYBOARD_TYPE_JEEM_Zaal = "jeem_zaal";
    public static final String KEYBOARD_TYPE_JEEM_Hamza = "jeem_hamza";
    public static final String KEYBOARD_TYPE_DAAL = "daal";
    /**
     * The fields from here on are public static Strings and ints, so any class can read them by
     * name; unlike the KEYBOARD_TYPE_ values above, they are not final, so an assignment anywhere
     * changes them for the whole process.
     */
    public static String SUGGESTIONS_KEY = "suggstions_key";
    public static String VIBRATION_AMOUNT_KEY = "vibration_amount_key";
    public static int VIBRATION_AMOUNT_DEFAULT = 10;
    public static String VIBRATION_KEY = "vibration_key";
    public static String SOUND_AMOUNT_KEY = "sound_amount_key";
    public static String SOUND_KEY = "sound_key";
    public static String KEY_PREVIEW = "keyboard_key_preview";
    public static String KEYBOARD_SIZE_KEY = "keyboard_size_key";
    public static String SELECTED_THEME = "theme";
    /**
     * Name of the SharedPreferences file that getAdIds opens with MODE_PRIVATE.
     */
    public static String MY_PREFS_NAME = "MyPrefs";
    /**
     * Key under which getAdIds expects one JSON string holding banner_id, interstitial_id,
     * native_id, status and isKeyboardAdmob.
     */
    public static String ADMOBS_IDs = "admobs";

    public static String TABLE_THEME_PREVIEW = "online_theme_preview";
    public static String TABLE_THEME_CATEOGORY = "theme_type";
    public static String TABLE_THEME_SLIDERS = "slider";

    public static String THEMES_COUNT = "theme_count";
    public static String LANGUAGE_PREF = "selected_lang";
    public static String FACEBOOK_Ids = "facebook";
    public static String DEFAULT_ANIMATION = "default_animation";

    public static String THEME_CATEGORY = "theme_cat";


    /**
     * The position of the chosen online theme, kept apart from THEME_KEY (the built-in one).
     */
    public static String ONLINE_THEME_KEY = "online_theme_key";
    public static String THEME_KEY = "theme_key";
    public static String ONLINE_THEME_ID = "online_theme_id";
    public static String SELECTED_THEME_DRAWABLE = "bg_theme_t";
    /**
     * Written by getAdIds: 1 when the stored JSON "status" is true and 0 when it is false. It
     * keeps its previous value when no JSON is stored or parsing fails before "status" is read.
     */
    public static int ads_Identification = 0;
    public static String KEYBOARD_ADS = "keyboard_ads";
    public static String IsInTestMode = "test_mode";
    public static String FROM_KEYBOARD = "from_keyboard";
    public static final String FONT_Path = "font_path";

    public static final String KEYBOARDTYPE = "keyboard_type";

    /**
     * Builds a new list on each call with eight Theme entries, THEME_1 through THEME_8 in order,
     * so index 0 is THEME_1. Each entry pairs a preview drawable with its THEME_BG string and a
     * display name. THEME_9 is not included.
     */
    public static ArrayList<Object> GetThemeArray() {
        ArrayList<Object> imageArry = new ArrayList<Object>();

        imageArry.add(new Theme(R.drawable.theme_preview_t1, THEME_BG.THEME_1,
                "Dark Blue"));
        imageArry.add(new Theme(R.drawable.theme_preview_t2, THEME_BG.THEME_2,
                "Purple"));
        imageArry.add(new Theme(R.drawable.theme_preview_t3, THEME_BG.THEME_3,
                "Orange"));
        imageArry.add(new Theme(R.drawable.theme_preview_t4, THEME_BG.THEME_4,
                "Green"));
        imageArry.add(new Theme(R.drawable.theme_preview_t5, THEME_BG.THEME_5,
                "Aquamarine"));
        imageArry.add(new Theme(R.drawable.theme_preview_t6, THEME_BG.THEME_6,
                "Silver"));
        imageArry.add(new Theme(R.drawable.theme_preview_t7, THEME_BG.THEME_7,
                "Yellow"));
        imageArry.add(new Theme(R.drawable.theme_preview_t8, THEME_BG.THEME_8,
                "Lime"));

        return imageArry;
    }


    /**
     * Returns an Integer color for text and icon queries and a Drawable for BACKGROUND, so callers
     * must cast according to the data they asked for. The theme must be non-null, because contains
     * is called on it. A null shiftCase, backgroundType or icon throws NullPointerException when
     * the matching nested switch runs. Resource names are built as a prefix plus a suffix. If no
     * resource has that name, getIdentifier returns 0 and the helper lookup throws
     * Resources.NotFoundException.
     */
    public static Object GetThemeDataNew(Context context, String theme, THEME_DATA data, SHIFT_CASE shiftCase, BACKGROUND_TYPE backgroundType, int keyCode, int enterFlags, EMOJI icon) {
        Log.d("themevalue", theme);
        // Every THEME_BG constant contains "bg_theme_", so built-in themes always take this
        // branch. Only this branch handles THEME_BACKGROUND, which needs the number taken from the
        // theme string.
        if (theme.contains("bg_theme_")) {
            GlobalClass globalClass = new GlobalClass(context);
            // For a theme like "bg_theme_3", the split on "_" gives ["bg","theme","3"], so
            // themeNumber is "3". A value containing "bg_theme_" but with fewer than three parts
            // throws ArrayIndexOutOfBoundsException. Extra parts after the third are ignored.
            String themeNumber = theme.split("_")[2];
            switch (data) {
                case SUGGESTION_TEXT_COLOR:
                    // In this branch, every text-color and icon case returns the same stored
                    // "fontColor" value, whatever the key code, shift case or enter action.
                    // R.color.white is resolved through getColor first and passed as the default
                    // argument to GlobalClass.getPreferencesInt.
                    return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                case KEY_TEXT_COLOR:
                    switch (keyCode) {
                        case keyCodes.SHIFT_KEY:
                        case keyCodes.FUNCTION_KEY:
                        case keyCodes.BACK_SPACE:
                        case keyCodes.COMMA_KEY:
                        case keyCodes.DOT_KEY:
                        case keyCodes.Q_MARK:
                        case keyCodes.NUM_KEYS:
                        case keyCodes.LANG_KEY:
                            return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                        default:
                            return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                    }
                case POPUP_TEXT_COLOR:
                    return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                case POPUP_SELECTED_TEXT_COLOR:
                    return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                case PREVIEW_TEXT_COLOR:
                    return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                case ICON_SETTING:
                    return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                case ICON_THEME:
                    return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                case ICON_EMOJIES:
                    return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                case ICON_SHIFT:
                    switch (shiftCase) {
                        case SMALL:
                            return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                        case CAP_FULL:
                            return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                        default:
                            return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                    }
                case ICON_POPUP:
                    return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                case ICON_ENTER:
                    // The mask keeps the action bits plus IME_FLAG_NO_ENTER_ACTION. For example,
                    // IME_ACTION_SEARCH (3) combined with IME_FLAG_NO_ENTER_ACTION (0x40000000)
                    // masks to 0x40000003, which matches no action case and falls to default.
                    switch (enterFlags & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                        case EditorInfo.IME_ACTION_NEXT:
                            return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                        case EditorInfo.IME_ACTION_GO:
                            return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                        case EditorInfo.IME_ACTION_SEARCH:
                            return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                        case EditorInfo.IME_ACTION_SEND:
                            return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                        default:
                            return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                    }
                case ICON_BKSPACE:
                    return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                case LANGUAGE_ICON:
                    return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                case BACKGROUND:
                    switch (backgroundType) {
                        case THEME_BACKGROUND:
                            // The theme number becomes part of the drawable name: "bg_theme_3"
                            // yields themeNumber "3" and looks up the drawable "bg_theme_t3" in
                            // this app's package.
                            return getDrawable(context, context.getResources().getIdentifier("bg_theme_t" + themeNumber, "drawable", context.getPackageName()));
                        case SUGGESTION_BACKGROUND:
                            // The remaining backgrounds ignore themeNumber and always use the
                            // fixed "00" resource set.
                            return getDrawable(context, context.getResources().getIdentifier("bg_suggestion_t" + "00", "drawable", context.getPackageName()));
                        case KEY_BACKGROUND:
                            // SPECIAL_EFFECT_KEY gets one static drawable. Every other key code
                            // gets a drawable that changes with the pressed state.
                            if (keyCode != Constants.keyCodes.SPECIAL_EFFECT_KEY) {
                                StateListDrawable states = new StateListDrawable();
                                int normal = context.getResources().getIdentifier("key_online_normal_t" + "00", "drawable", context.getPackageName());
                                int pressed = context.getResources().getIdentifier("key_online_pressed_t" + "00", "drawable", context.getPackageName());
                                // A StateListDrawable picks the first added entry whose state set
                                // matches. The negative attribute matches when the key is not
                                // pressed, and the positive one matches while it is pressed, so
                                // the two entries never overlap.
                                states.addState(new int[]{-android.R.attr.state_pressed}, getDrawable(context, normal));
                                states.addState(new int[]{android.R.attr.state_pressed}, getDrawable(context, pressed));
                                return states;
                            } else {
                                return getDrawable(context, context.getResources().getIdentifier("key_special_effect_t" + "00", "drawable", context.getPackageName()));
                            }

                        case POPUP_BACKGROUND:
                            return getDrawable(context, context.getResources().getIdentifier("key_popup_background_t" + "00", "drawable", context.getPackageName()));
                        case POPUP_SELECTED_BACKGROUND:
                            return getDrawable(context, context.getResources().getIdentifier("key_selected_popup_background_t" + "00", "drawable", context.getPackageName()));
                        case PREVIEW_BACKGROUND:
                            return getDrawable(context, context.getResources().getIdentifier("key_preview_background_t" + "00", "drawable", context.getPackageName()));

                        default:
                            return -1;

                    }
                case EMOJI:
                    // Each of the seven EMOJI values has its own case, and each resolves a color
                    // resource from the fixed "00" set.
                    switch (icon) {
                        case EMOJI_TEXT_KEYBOARD_SHIFT:
                            return getColor(context, context.getResources().getIdentifier("emoji_txt_keyboard_shift_t" + "00", "color", context.getPackageName()));
                        case EMOJI_TAB_NORMAL:
                            return getColor(context, context.getResources().getIdentifier("emoji_tab_normal_t" + "00", "color", context.getPackageName()));
                        case EMOJI_TAB_SELECTED:
                            return getColor(context, context.getResources().getIdentifier("emoji_tab_selected_t" + "00", "color", context.getPackageName())

                            );
                        case EMOJI_TAB_BACKGROUND:
                            return getColor(context, context.getResources().getIdentifier("emoji_tab_bg_t" + "00", "color", context.getPackageName()));
                        case EMOJI_TAB_DIVIDER:
                            return getColor(context, context.getResources().getIdentifier("emoji_tab_divider_t" + "00", "color", context.getPackageName()));
                        case EMOJI_LAYOUT_BACKGROUND:
                            return getColor(context, context.getResources().getIdentifier("emoji_layout_bg_t" + "00", "color", context.getPackageName()));
                        case EMOJI_POPUP_VAR_BG:
                            return getColor(context, context.getResources().getIdentifier("popup_var_bg_t" + "00", "color", context.getPackageName()));
                        default:
                            return getColor(context, context.getResources().getIdentifier("bg_emoji_t" + "00", "color", context.getPackageName()));
                    }
                default:
                    // THEME_DATA values with no case here fall to this color: ICON_GIF, ICON_FONT,
                    // ICON_STICKER, ICON_CAMERA, ICON_RESIZED and ICON_VOICE.
                    return getColor(context, context.getResources().getIdentifier("sugg_txt_color_t" + "00", "color", context.getPackageName()));
            }
        } else {
            // Any theme string without "bg_theme_" comes here. This branch returns the same values
            // as the branch above, except that BACKGROUND has no THEME_BACKGROUND case and no
            // theme number is parsed.
            GlobalClass globalClass = new GlobalClass(context);
            switch (data) {
                case SUGGESTION_TEXT_COLOR:
                    return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                case KEY_TEXT_COLOR:
                    switch (keyCode) {
                        case keyCodes.SHIFT_KEY:
                        case keyCodes.FUNCTION_KEY:
                        case keyCodes.BACK_SPACE:
                        case keyCodes.COMMA_KEY:
                        case keyCodes.DOT_KEY:
                        case keyCodes.Q_MARK:
                        case keyCodes.NUM_KEYS:
                        case keyCodes.LANG_KEY:
                            return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                        default:
                            return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                    }
                case POPUP_TEXT_COLOR:
                    return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                case POPUP_SELECTED_TEXT_COLOR:
                    return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                case PREVIEW_TEXT_COLOR:
                    return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                case ICON_SETTING:
                    return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                case ICON_THEME:
                    return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                case ICON_EMOJIES:
                    return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                case ICON_SHIFT:
                    switch (shiftCase) {
                        case SMALL:
                            return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                        case CAP_FULL:
                            return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                        default:
                            return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                    }
                case ICON_POPUP:
                    return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                case ICON_ENTER:
                    switch (enterFlags & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                        case EditorInfo.IME_ACTION_NEXT:
                            return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                        case EditorInfo.IME_ACTION_GO:
                            return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                        case EditorInfo.IME_ACTION_SEARCH:
                            return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                        case EditorInfo.IME_ACTION_SEND:
                            return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                        default:
                            return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                    }
                case ICON_BKSPACE:
                    return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                case LANGUAGE_ICON:
                    return globalClass.getPreferencesInt(context, "fontColor", getColor(context, R.color.white));
                case BACKGROUND:
                    switch (backgroundType) {
                        case SUGGESTION_BACKGROUND:
                            return getDrawable(context, context.getResources().getIdentifier("bg_suggestion_t" + "00", "drawable", context.getPackageName()));
                        case KEY_BACKGROUND:
                            if (keyCode != keyCodes.SPECIAL_EFFECT_KEY) {
                                StateListDrawable states = new StateListDrawable();
                                int normal = context.getResources().getIdentifier("key_online_normal_t" + "00", "drawable", context.getPackageName());
                                int pressed = context.getResources().getIdentifier("key_online_pressed_t" + "00", "drawable", context.getPackageName());
                                states.addState(new int[]{-android.R.attr.state_pressed}, getDrawable(context, normal));
                                states.addState(new int[]{android.R.attr.state_pressed}, getDrawable(context, pressed));
                                return states;
                            } else {
                                return getDrawable(context, context.getResources().getIdentifier("key_special_effect_t" + "00", "drawable", context.getPackageName()));
                            }
                        case POPUP_BACKGROUND:
                            return getDrawable(context, context.getResources().getIdentifier("key_popup_background_t" + "00", "drawable", context.getPackageName()));
                        case POPUP_SELECTED_BACKGROUND:
                            return getDrawable(context, context.getResources().getIdentifier("key_selected_popup_background_t" + "00", "drawable", context.getPackageName()));
                        case PREVIEW_BACKGROUND:
                            return getDrawable(context, context.getResources().getIdentifier("key_preview_background_t" + "00", "drawable", context.getPackageName()));

                        default:
                            // In this branch, THEME_BACKGROUND lands here, so the caller receives
                            // the Integer -1 instead of a Drawable and must check the type before
                            // casting.
                            return -1;

                    }
                case EMOJI:
                    switch (icon) {
                        case EMOJI_TEXT_KEYBOARD_SHIFT:
                            return getColor(context, context.getResources().getIdentifier("emoji_txt_keyboard_shift_t" + "00", "color", context.getPackageName()));
                        case EMOJI_TAB_NORMAL:
                            return getColor(context, context.getResources().getIdentifier("emoji_tab_normal_t" + "00", "color", context.getPackageName()));
                        case EMOJI_TAB_SELECTED:
                            return getColor(context, context.getResources().getIdentifier("emoji_tab_selected_t" + "00", "color", context.getPackageName())

                            );
                        case EMOJI_TAB_BACKGROUND:
                            return getColor(context, context.getResources().getIdentifier("emoji_tab_bg_t" + "00", "color", context.getPackageName()));
                        case EMOJI_TAB_DIVIDER:
                            return getColor(context, context.getResources().getIdentifier("emoji_tab_divider_t" + "00", "color", context.getPackageName()));
                        case EMOJI_LAYOUT_BACKGROUND:
                            return getColor(context, context.getResources().getIdentifier("emoji_layout_bg_t" + "00", "color", context.getPackageName()));
                        case EMOJI_POPUP_VAR_BG:
                            return getColor(context, context.getResources().getIdentifier("popup_var_bg_t" + "00", "color", context.getPackageName()));
                        default:
                            return getColor(context, context.getResources().getIdentifier("bg_emoji_t" + "00", "color", context.getPackageName()));
                    }
                default:
                    return getColor(context, context.getResources().getIdentifier("sugg_txt_color_t" + "00", "color", context.getPackageName()));
            }
        }


    }


    /**
     * Resolves a color resource id to an ARGB int. On API 23 (M) and above it uses the overload
     * that takes a Theme, passing null; below that it uses the single-argument form. An id of 0 or
     * an unknown id throws Resources.NotFoundException.
     */
    private static int getColor(Context context, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getResources().getColor(color, null);
        } else {
            return context.getResources().getColor(color);
        }
    }

    /**
     * Same API split as getColor, for a drawable resource id.
     */
    private static Drawable getDrawable(Context context, int drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getResources().getDrawable(drawable, null);
        } else {
            return context.getResources().getDrawable(drawable);
        }
    }

    /**
     * Reports true only when an active network exists and is connected. getActiveNetworkInfo
     * returns null when no network is active, and the null check turns that into false.
     */
    public static boolean IsNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Converts dp to pixels with the system display metrics rather than an app context, using
     * densityDpi / 160 as the scale. For example, 8 dp at 480 dpi gives 8 × 3 = 24. At 420 dpi the
     * scale is 2.625, so 8 dp gives 21. The result is rounded to a whole number and returned as a
     * float.
     */
    public static float convertDpToPixel(float dp) {
        Resources resources = Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return Math.round(dp * (metrics.densityDpi / 160f));
    }

    public static boolean isKeyboardSelected(Context ctx) {
        try {
            // DEFAULT_INPUT_METHOD holds the current input method as a flattened component name of
            // the form "package/class".
            String def = Settings.Secure.getString(
                    ctx.getContentResolver(),
                    Settings.Secure.DEFAULT_INPUT_METHOD);
            // An unset or empty setting means no default input method is recorded, so the answer
            // is false.
            if (TextUtils.isEmpty(def))
                return false;
            // Only the package is compared, so any input method service in this app counts as
            // selected. A value with no "/" makes unflattenFromString return null, which
            // requireNonNull turns into an exception, and the catch below maps that to false.
            return Objects.requireNonNull(ComponentName.unflattenFromString(def))
                    .getPackageName()
                    .equals(ctx.getPackageName());
        } catch (Exception e) {
            // Any failure, including a missing setting, a malformed value or a resolver error,
            // answers false rather than propagating.
            return false;
        }
    }


    /**
     * Returns a new AdsIds on each call. When nothing is stored under ADMOBS_IDs, the AdsIds is
     * returned without any setter being called. When JSON is stored, the fields are filled from it
     * and ads_Identification is updated as a side effect.
     */
    public static AdsIds getAdIds(Context context) {
        AdsIds adsIds = new AdsIds();
        SharedPreferences prefs = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        String restoredText = prefs.getString(ADMOBS_IDs, null);
        if (restoredText != null) {
            try {
                JSONObject admobs = new JSONObject(restoredText);
                // Fields are set one by one, and getString or getBoolean throws JSONException for
                // a missing or mistyped key. If "native_id" is missing, for example, the banner
                // and interstitial ids are already set, status and the keyboard flag are not, and
                // ads_Identification is left unchanged.
                adsIds.setBanner_id(admobs.getString("banner_id"));
                adsIds.setInterstitial_id(admobs.getString("interstitial_id"));
                adsIds.setNative_id(admobs.getString("native_id"));
                adsIds.setAdmob_status(admobs.getBoolean("status"));
                adsIds.setKeyboardAdmob(admobs.getBoolean("isKeyboardAdmob"));

                // "status" is read a second time here, so that it drives ads_Identification; it
                // parsed successfully on the setter line above, so this read gives the same value.
                if (admobs.getBoolean("status")) {
                    ads_Identification = 1;
                } else {
                    ads_Identification = 0;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return adsIds;
    }

    /**
     * Returns true when either the mobile or the Wi-Fi network reports the CONNECTED state. Unlike
     * IsNetworkAvailable, it checks those two network types by type constant rather than asking
     * for the active network.
     */
    public static boolean connection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Devices without a mobile radio (or Wi-Fi) return null here
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // The null checks come first, so a device missing one of the radios still returns the
        // other radio's state instead of throwing.
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
                || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * In GetThemeDataNew, CAP_SINGLE has no case of its own and takes the default branch of the
     * ICON_SHIFT switch.
     */
    public enum SHIFT_CASE {
        SMALL,
        CAP_FULL,
        CAP_SINGLE,
    }

    /**
     * Selects which emoji-panel color GetThemeDataNew returns when THEME_DATA is EMOJI. Each value
     * maps to a color resource whose name ends in "00".
     */
    public enum EMOJI {
        EMOJI_TAB_SELECTED,
        EMOJI_TAB_NORMAL,
        EMOJI_TAB_BACKGROUND,
        EMOJI_TAB_DIVIDER,
        EMOJI_LAYOUT_BACKGROUND,
        EMOJI_TEXT_KEYBOARD_SHIFT,
        EMOJI_POPUP_VAR_BG,
    }

    /**
     * Selects which drawable GetThemeDataNew returns when THEME_DATA is BACKGROUND.
     * THEME_BACKGROUND yields a drawable only for theme strings containing "bg_theme_"; for any
     * other theme string it yields the Integer -1.
     */
    public enum BACKGROUND_TYPE {
        THEME_BACKGROUND,
        KEY_BACKGROUND,
        POPUP_BACKGROUND,
        POPUP_SELECTED_BACKGROUND,
        SUGGESTION_BACKGROUND,
        PREVIEW_BACKGROUND,
    }
    /**
     * Chooses what GetThemeDataNew looks up. BACKGROUND returns a Drawable or the Integer -1, and
     * every other value returns a boxed color int.
     */
    public enum THEME_DATA {
        SUGGESTION_TEXT_COLOR,
        KEY_TEXT_COLOR,
        ICON_SETTING,
        ICON_THEME,
        ICON_SHIFT,
        ICON_GIF,
        ICON_FONT,
        ICON_STICKER,
        ICON_CAMERA,
        ICON_RESIZED,
        ICON_VOICE,
        ICON_BKSPACE,
        ICON_ENTER,
        ICON_EMOJIES,
        BACKGROUND,
        POPUP_TEXT_COLOR,
        POPUP_SELECTED_TEXT_COLOR,
        ICON_POPUP,
        EMOJI,
        LANGUAGE_ICON,
        PREVIEW_TEXT_COLOR,
    }

    /**
     * ENGLISH uses the language_COUNTRY form "en_US", and OTHER is a plain marker string.
     */
    public interface LANGUAGE {
        String ENGLISH = "en_US";
        String OTHER = "other";


    }

    // Theme data
    public interface THEME_BG {
        /**
         * Each value contains "bg_theme_" with the number as the third "_"-separated part. This is
         * the form GetThemeDataNew splits to build drawable names such as "bg_theme_t1".
         */
        String THEME_1 = "bg_theme_1";
        String THEME_2 = "bg_theme_2";
        String THEME_3 = "bg_theme_3";
        String THEME_4 = "bg_theme_4";
        String THEME_5 = "bg_theme_5";
        String THEME_6 = "bg_theme_6";
        String THEME_7 = "bg_theme_7";
        String THEME_8 = "bg_theme_8";
        String THEME_9 = "bg_theme_9";

    }

    /**
     * Key codes compared against the keyCode argument in GetThemeDataNew. ENTER_KEY, SPACE_BAR,
     * DOT_KEY and Q_MARK equal the character codes of newline, space, '.' and '?'. NORMAL_KEY,
     * SPECIAL_EFFECT_KEY, FUNCTION_KEY, LANG_KEY, SHIFT_KEY, NUM_KEYS, BACK_SPACE and EMOJIS are
     * negative, so they can never equal one of those character codes.
     */
    public interface keyCodes {
        int NORMAL_KEY = -222;
        int ENTER_KEY = 10;
        int SPACE_BAR = 32;
        int SHIFT_KEY = -1;
        int BACK_SPACE = -5;
        int LANG_KEY = -101;
        /**
         * GetThemeDataNew gives only this code the single special-effect key drawable instead of
         * the pressed/normal StateListDrawable.
         */
        int SPECIAL_EFFECT_KEY = -444;
        int FUNCTION_KEY = -333;
        int COMMA_KEY = 30;
        int DOT_KEY = 46;
        int NUM_KEYS = -2;
        int EMOJIS = -10000;
        int Q_MARK = 63;
    }

    public enum KEYBOARD_TYPE {
        KEYBOARD_QWERTY,
        KEYBOARD_SYMBOL_NORMAL,
        KEYBOARD_SYMBOL_SHIFT,
        KEYBOARD_OTHER,
        KEYBOARD_OTHER_SYMBOL_NORMAL,
        KEYBOARD_OTHER_SYMBOL_SHIFT,
    }

}
