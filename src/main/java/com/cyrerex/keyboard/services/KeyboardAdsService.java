/*
 * Runs an Android input method that inflates the keyboard layout, styles it from saved theme
 * preferences, shows an adaptive banner ad unless the target app's package is in a fixed list, and
 * serves word suggestions from a SymSpell index built in the background from Realm. onCreate
 * starts the dictionary load. onCreateInputView looks up the views that updateTheme,
 * updateSuggestionSize and the emoji popup then work on. onStartInputView records the target
 * package, which onWindowShown checks before showing or resuming the banner; onWindowHidden and
 * onDestroy pause and destroy it. Public getters hand the views to other code, and showEmojies
 * swaps the emoji listeners on the shared popup.
 */
package com.cyrerex.keyboard.services;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.arabic_keyboard.R;
import com.example.arabic_keyboard.customkeyboardview.MyKeyboardView;
import com.example.arabic_keyboard.emojies.EmojiPopup;
import com.example.arabic_keyboard.emojies.listeners.OnEmojiBackspaceClickListener;
import com.example.arabic_keyboard.emojies.listeners.OnEmojiClickListener;
import com.example.arabic_keyboard.model.DictEng;
import com.example.arabic_keyboard.suggestion.SuggestItem;
import com.example.arabic_keyboard.suggestion.SymSpell;
import com.example.arabic_keyboard.utils.Constants;
import com.example.arabic_keyboard.utils.PreferenceUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * View fields stay null until onCreateInputView runs, and each later call replaces them with views
 * from the newly inflated layout, so the getters return whatever the latest layout set.
 */
public class KeyboardAdsService extends InputMethodService {

    private RecyclerView recyclerView;

    private TextView txtGif, txtSticker, txtCustom;


    private LinearLayout GifStickerBg;

    private MyKeyboardView keyboardView;
    private ImageView changeKeyboard;
    private ImageView btnSettings;
    private ImageView Attribution = null;
    public FrameLayout adContainerView;
    private View adSmallBorderView;
    private View views;
    /**
     * Starts as "Ads", which matches no case in isGoogleApp, so before onStartInputView stores a
     * real package, onWindowShown takes the banner path.
     */
    private String packageName = "Ads";
    /**
     * Preview background and text colour keep these defaults until updateTheme reads them from the
     * theme and passes them to keyboardView.setPreviewEnabled.
     */
    private Drawable previewDrawable = null;
    private int previewTextColor = Color.TRANSPARENT;
    private View suggestionLayout;
    private TextView txtVoice;
    private ImageView btnVoice;
    private View lnVoiceView;


    @Override
    public void onCreate() {
        super.onCreate();

        loadSuggestionDatabase();
    }

    @Override
    public View onCreateInputView() {
        // Any exception during setup is swallowed, so this can return a view that is only partly
        // wired, or null if inflation itself failed.
        try {
            views = getLayoutInflater().inflate(R.layout.keyboard_view_default, null);

            keyboardBG = views.findViewById(R.id.keyboard_bg);
            keyboardView = views.findViewById(R.id.keyboard);
            GifStickerBg = views.findViewById(R.id.gif_sticker_bg);
            // The container is looked up before the banner block below, because a banner already
            // held by mAdView is re-parented into it.
            adContainerView = views.findViewById(R.id.adview_container);
            // A banner made for an earlier input view moves into this view's container.
            if (mAdView != null) {
                ((ViewGroup) mAdView.getParent()).removeView(mAdView);
                adContainerView.addView(mAdView);
            }
            suggestionLayout = views.findViewById(R.id.layout_suggestion);
            changeKeyboard = views.findViewById(R.id.changeKeyboard);
            btnSettings = views.findViewById(R.id.settingsKeyboardBtn);
            adSmallBorderView = views.findViewById(R.id.ad_small_border_view);
            layoutEmojies = views.findViewById(R.id.layout_emojies);
            recyclerView = views.findViewById(R.id.list_suggestions);
            Attribution = views.findViewById(R.id.gif_attribution);
            txtGif = views.findViewById(R.id.txtGifs);
            txtSticker = views.findViewById(R.id.txtSickers);
            txtCustom = views.findViewById(R.id.txtCustom);
            btnVoice = views.findViewById(R.id.imgVoice);

            Glide.with(getApplicationContext()).load(R.drawable.ic_microphone).into(btnVoice);
            txtVoice = views.findViewById(R.id.txtVoice);
            lnVoiceView = views.findViewById(R.id.lnVoiceView);

            // setUpEmojiPopup needs layoutEmojies, and updateTheme needs every view found above;
            // updateTheme also rebuilds the popup, destroying the one made here.
            setUpEmojiPopup();
            updateTheme();

            updateSuggestionSize();


        } catch (Exception ignored) {
        }
        return views;
    }

    public ImageView getBtnVoice() {
        return btnVoice;
    }

    public View getLnVoiceView() {
        return lnVoiceView;
    }

    public TextView getTxtVoice() {
        return txtVoice;
    }

    public View getSuggestionLayout() {
        return suggestionLayout;
    }

    /**
     * Reads the saved size level (1 to 5, default 1) and sets the suggestion bar height from the
     * matching dimension; any other stored value leaves the height as inflated. Example: level 5
     * gives the largest height in portrait but the medium height in landscape.
     */
    public void updateSuggestionSize() {
        ViewGroup.LayoutParams param = suggestionLayout.getLayoutParams();
        int size = PreferenceUtils.getInstance(getApplicationContext()).getIntValue(Constants.KEYBOARD_SIZE_KEY, 1);
        // Any orientation other than portrait, including an undefined one, counts as landscape
        // here.
        boolean isLandscape = getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
        switch (size) {
            case 1:
                param.height = (int) getResources().getDimension(R.dimen.suggestion_height_smallest);
                break;
            case 2:
                param.height = (int) getResources().getDimension(R.dimen.suggestion_height_small);

                break;
            case 3:
                param.height = (int) getResources().getDimension(R.dimen.suggestion_height_medium);

                break;
            case 4:
                if (isLandscape) {
                    param.height = (int) getResources().getDimension(R.dimen.suggestion_height_medium);
                } else {
                    param.height = (int) getResources().getDimension(R.dimen.suggestion_height_large);

                }
                break;
            case 5:
                if (isLandscape) {
                    param.height = (int) getResources().getDimension(R.dimen.suggestion_height_medium);
                } else {
                    param.height = (int) getResources().getDimension(R.dimen.suggestion_height_largest);

                }
                break;
        }
        // Setting the params back is needed for the new height to be applied to the view.
        suggestionLayout.setLayoutParams(param);


    }

    /**
     * Returns the measured height, which is 0 until the bar has been laid out at least once.
     */
    public int getSuggestionHeight() {
        return suggestionLayout.getMeasuredHeight();
    }

    public ImageView getChangeKeyboard() {
        return changeKeyboard;
    }

    public ImageView getBtnSettings() {
        return btnSettings;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public TextView getTxtGif() {
        return txtGif;
    }

    public TextView getTxtSticker() {
        return txtSticker;
    }

    public TextView getTxtCustom() {
        return txtCustom;
    }

    public FrameLayout getAdContainerView() {
        return adContainerView;
    }

    public ImageView getAttribution() {
        return Attribution;
    }

    /**
     * Icon and text colour picked by the last updateTheme call, shared by the suggestion-bar
     * labels and the voice button.
     */
    int color;

    /**
     * Two paths: theme names containing "bg_theme_" or "online_bgtheme" take every colour and
     * drawable from the theme data, while any other value is parsed as an image URI for the
     * keyboard background. An exception part-way leaves the views styled so far as they are.
     */
    public void updateTheme() {
        try {
            String selected_theme = PreferenceUtils.getInstance(getApplicationContext()).getCurrentTheme(Constants.SELECTED_THEME);
            boolean isShowPreview = PreferenceUtils.getInstance(getApplicationContext()).getBoolanValue(Constants.KEY_PREVIEW, true);
            if (selected_theme.contains("bg_theme_") || selected_theme.contains("online_bgtheme")) {
                color = (int) Constants.GetThemeDataNew(getApplicationContext(), selected_theme, Constants.THEME_DATA.ICON_THEME, null, null, -1, -1, null);
                // The switch and settings icons both use the theme's settings icon colour in this
                // branch.
                changeKeyboard.setColorFilter((int) Constants.GetThemeDataNew(getApplicationContext(), selected_theme, Constants.THEME_DATA.ICON_SETTING, null, null, -1, -1, null), PorterDuff.Mode.SRC_IN);
                btnSettings.setColorFilter((int) Constants.GetThemeDataNew(getApplicationContext(), selected_theme, Constants.THEME_DATA.ICON_SETTING, null, null, -1, -1, null), PorterDuff.Mode.SRC_IN);
                txtCustom.setTextColor(color);
                txtGif.setTextColor(color);
                txtSticker.setTextColor(color);
                txtVoice.setTextColor(color);
                btnVoice.setColorFilter(color);
                // The suggestion bar and the keyboard background get different background types
                // from the same theme.
                suggestionLayout.setBackground((Drawable) Constants.GetThemeDataNew(getApplicationContext(), selected_theme, Constants.THEME_DATA.BACKGROUND, null, Constants.BACKGROUND_TYPE.SUGGESTION_BACKGROUND, -1, -1, null));

                keyboardBG.setImageDrawable((Drawable) Constants.GetThemeDataNew(getApplicationContext(), selected_theme, Constants.THEME_DATA.BACKGROUND, null, Constants.BACKGROUND_TYPE.THEME_BACKGROUND, -1, -1, null));
                previewDrawable = (Drawable) Constants.GetThemeDataNew(getApplicationContext(), selected_theme, Constants.THEME_DATA.BACKGROUND, null, Constants.BACKGROUND_TYPE.PREVIEW_BACKGROUND, -1, -1, null);
                previewTextColor = (int) Constants.GetThemeDataNew(getApplicationContext(), selected_theme, Constants.THEME_DATA.PREVIEW_TEXT_COLOR, null, null, -1, -1, null);
                // Key preview is switched on or off with the saved preference (default on) and the
                // theme's preview drawable and text colour.
                keyboardView.setPreviewEnabled(isShowPreview, previewDrawable, previewTextColor);
            } else {


                previewDrawable = (Drawable) Constants.GetThemeDataNew(getApplicationContext(), selected_theme, Constants.THEME_DATA.BACKGROUND, null, Constants.BACKGROUND_TYPE.PREVIEW_BACKGROUND, -1, -1, null);
                previewTextColor = (int) Constants.GetThemeDataNew(getApplicationContext(), selected_theme, Constants.THEME_DATA.PREVIEW_TEXT_COLOR, null, null, -1, -1, null);
                keyboardView.setPreviewEnabled(isShowPreview, previewDrawable, previewTextColor);
                color = (int) Constants.GetThemeDataNew(getApplicationContext(), selected_theme, Constants.THEME_DATA.ICON_THEME, null, null, -1, -1, null);
                changeKeyboard.setColorFilter((int) Constants.GetThemeDataNew(getApplicationContext(), selected_theme, Constants.THEME_DATA.ICON_THEME, null, null, -1, -1, null), PorterDuff.Mode.SRC_IN);
                btnSettings.setColorFilter((int) Constants.GetThemeDataNew(getApplicationContext(), selected_theme, Constants.THEME_DATA.ICON_SETTING, null, null, -1, -1, null), PorterDuff.Mode.SRC_IN);
                txtCustom.setTextColor(color);
                txtGif.setTextColor(color);
                txtSticker.setTextColor(color);
                txtVoice.setTextColor(color);
                btnVoice.setColorFilter(color);
                suggestionLayout.setBackground((Drawable) Constants.GetThemeDataNew(getApplicationContext(), "haha", Constants.THEME_DATA.BACKGROUND, null, Constants.BACKGROUND_TYPE.SUGGESTION_BACKGROUND, -1, -1, null));

                // The small border above the ad takes the icon colour only on this path.
                adSmallBorderView.setBackgroundColor(color);
                // Here selected_theme holds a URI string, so the background image is loaded
                // directly from it.
                keyboardBG.setImageURI(Uri.parse(selected_theme));
            }
            // The emoji popup is rebuilt after each theme change so it is created against the
            // current view state.
            setUpEmojiPopup();

        } catch (Exception ignored) {

        }
    }

    public View getParentView() {
        return views;
    }

    public MyKeyboardView getKeyboardView() {
        return keyboardView;
    }

    public LinearLayout getGifStickerBg() {
        return GifStickerBg;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // onWindowShown reads the package stored here to decide whether the banner is shown.
        packageName = info.packageName;
    }

    @Override
    public void onWindowShown() {
        super.onWindowShown();

        // For a listed package the container is hidden and the banner is neither resumed nor
        // created.
        if (isGoogleApp(packageName)) {
            if (adContainerView != null)
                adContainerView.setVisibility(View.GONE);
        } else {
            // A banner that already exists is reused: the container is shown again and the ad
            // resumed after the pause in onWindowHidden.
            if (mAdView != null && adContainerView != null) {
                adContainerView.setVisibility(View.VISIBLE);
                mAdView.resume();
            } else {
                // A new banner is created only when a banner id is configured and the keyboard ad
                // flag is set.
                if (Constants.getAdIds(this).getBanner_id() != null) {
                    if (Constants.getAdIds(this).isKeyboardAdmob()) {
                        showAdmobBanner();
                    }
                }
            }
        }
    }


    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
        // Pausing here pairs with the resume in onWindowShown, so the ad is not active while the
        // keyboard is hidden.
        if (mAdView != null) {
            mAdView.pause();
        }

    }

    @Override
    public void onDestroy() {
        // The banner is destroyed and the field cleared so no later callback resumes or re-parents
        // a destroyed view.
        if (mAdView != null) {
            mAdView.destroy();
            mAdView = null;
        }
        super.onDestroy();
    }

    /**
     * One banner for the whole service lifetime; it survives across input views and is moved
     * between containers.
     */
    private AdView mAdView;

    /**
     * Creates, sizes and loads the banner at most once, because mAdView is only built while it is
     * null; adContainerView must already have been set by onCreateInputView.
     */
    private void showAdmobBanner() {
        if (Constants.getAdIds(getApplicationContext()).getBanner_id() != null) {

            if (mAdView == null) {
                mAdView = new AdView(this);
                mAdView.setAdUnitId(Constants.getAdIds(this).getBanner_id());
                // The size has to be set before loadAd, so it is computed from the current screen
                // width first.
                mAdView.setAdSize(getAdSize());
                mAdView.loadAd(new AdRequest.Builder().build());
                if (adContainerView.getChildCount() == 0) {
                    adContainerView.removeAllViews();
                }
                adContainerView.addView(mAdView);
            }
        }
    }

    private AdSize getAdSize() {

        // Determine the screen width (less decorations) to use for the ad width.
        Display display = Objects.requireNonNull((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent units, e.g. 1080 px at density 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Matches whole package names exactly, so a prefix or a related package does not count;
     * everything unlisted returns false.
     */
    private boolean isGoogleApp(String packageName) {
        switch (packageName) {

            //google apps
            case "com.google.android.youtube":
            case "com.google.android.googlequicksearchbox":
            case "com.google.android.apps.googleassistant":
            case "com.google.android.apps.docs.editors.docs":
            case "com.google.android.apps.mapslite":
            case "com.google.android.apps.enterprise.dmagent":
            case "com.google.android.apps.docs.editors.slides":
            case "com.google.android.apps.messaging":
            case "com.google.android.apps.photos.scanner":
            case "com.google.android.apps.forscience.whistlepunk":
            case "com.arabickeyboard.arabiclanguage.arabictyping":
            case "com.google.ar.lens":
            case "com.android.vending":
            case "com.google.android.gm.lite":
            case "com.google.android.gm":
            case "com.google.android.apps.tachyon":
            case "com.google.android.apps.dynamite":
            case "com.google.android.apps.searchlite":
            case "com.google.android.music":
            case "com.google.android.apps.adwords":
            case "com.google.android.apps.classroom":
            case "com.google.android.apps.vega":
            case "com.google.android.contacts":
            case "com.android.chrome":
            case "com.google.android.street":
            case "com.google.android.ims":
            case "com.google.chromeremotedesktop":
            case "com.google.android.apps.photos":
            case "com.google.android.calendar":
            case "com.google.android.apps.kids.familylink":
            case "com.google.android.apps.youtube.kids":
            case "com.google.android.apps.translate":
            case "com.google.android.apps.youtube.creator":
            case "com.google.android.wearable.app":
            case "com.google.android.apps.chromecast.app":
            case "com.google.android.apps.pdfviewer":
            case "com.google.android.apps.meetings":
            case "com.google.android.talk":
            case "com.google.android.apps.youtube.mango":
            case "com.google.android.apps.jam":
            case "com.google.earth":
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns suggestion terms in the order SymSpell gives them, using Top verbosity and
     * maxEditDistanceLookup. An empty list comes back while loading, when no index exists yet, or
     * when the lookup throws.
     */
    public ArrayList<String> lookupSuggestion(String phrase) {
        // While isDatabaseLoading is true, an empty list comes back without touching symSpell. The
        // flag starts true and loadSuggestionDatabase clears it when it is done.
        if (isDatabaseLoading)
            return new ArrayList<>();
        try {
            if (symSpell != null) {
                List<SuggestItem> suggestItems = symSpell.lookup(phrase, SymSpell.Verbosity.Top, maxEditDistanceLookup);
                ArrayList<String> items = new ArrayList<>();
                for (SuggestItem suggestItem : suggestItems) {
                    items.add(suggestItem.term);
                }
                return items;
            } else {
                // With no index yet, a reload starts in the background and this call still returns
                // an empty list.
                loadSuggestionDatabase();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Builds symSpell from the English words and frequencies in Realm on a background thread. While
     * the table is still empty (the first download has not arrived) symSpell stays null, so the
     * next lookup tries again.
     */
    private void loadSuggestionDatabase() {
        // The flag is set before the thread starts, so lookups made in the meantime return early
        // instead of starting another load.
        isDatabaseLoading = true;
        new Thread(() -> {
            try {
                Realm realm = Realm.getDefaultInstance();
                // The results are read while the Realm instance is open and only closed after
                // every word has been added.
                RealmResults<DictEng> words = realm.where(DictEng.class).findAll();
                SymSpell loaded = new SymSpell();
                for (DictEng word : words) {
                    loaded.addWord(word.getWord(), word.getFrequency());
                }
                realm.close();
                // An empty table leaves symSpell untouched, so a later lookup triggers another
                // load.
                if (!words.isEmpty()) {
                    // The finished index is published in one write to the volatile field, so
                    // lookups see either no index or a complete one.
                    symSpell = loaded;
                }
            } catch (Exception e) {
                Log.e("KeyboardAdsService", "Suggestion dictionary not loaded", e);
            } finally {
                // The flag is cleared in finally, so a failed load does not block lookups for
                // good.
                isDatabaseLoading = false;
            }
        }).start();
    }

    /**
     * Needs symSpell built and the compound lookup to return at least one item, as only the first
     * item is returned.
     */
    private SuggestItem lookupCompound(String phrase) {
        List<SuggestItem> suggestItemList = symSpell.lookupCompound(phrase, maxEditDistanceLookup);
        return suggestItemList.get(0);
    }


    /**
     * Root view the emoji popup is built from; the soft-keyboard-close callback hides it.
     */
    protected RelativeLayout layoutEmojies;

    private OnEmojiClickListener onEmojiClickListener;

    private OnEmojiBackspaceClickListener onEmojiBackspaceClickListener;
    private ImageView keyboardBG;
    private EmojiPopup emojiPopup;

    /**
     * Destroys any earlier popup, then builds one whose click and backspace callbacks read the
     * listener fields at call time, so showEmojies can change them without a rebuild. The popup is
     * dismissed at once so it starts hidden.
     */
    private void setUpEmojiPopup() {
        if (emojiPopup != null) {
            emojiPopup.destroy();
        }

        emojiPopup = EmojiPopup.Builder.fromRootView(layoutEmojies)
                .setOnEmojiBackspaceClickListener(view -> onEmojiBackspaceClickListener.onEmojiBackspaceClick(view))
                .setOnEmojiClickListener((view, emoji) -> onEmojiClickListener.onEmojiClick(view, emoji))
                .setOnEmojiPopupShownListener(() -> Log.d("EmojiClick", "Emoji Shown"))
                .setOnSoftKeyboardOpenListener(softKeyboardHeight -> Log.d("EmojiClick", "Opened soft keyboard"))
                .setOnEmojiPopupDismissListener(() -> Log.d("EmojiClick", "Emoji Popup Dismiss"))
                .setOnSoftKeyboardCloseListener(() -> layoutEmojies.setVisibility(View.GONE))
                .build();
        emojiPopup.dismiss();
    }

    /**
     * Uses the background image's measured height, which is 0 before layout.
     */
    public int getKeyboardHeight() {
        return keyboardBG.getMeasuredHeight();
    }

    /**
     * Both listeners must be non-null to be stored; if either is null, both fields are cleared.
     * The keyboard is made invisible when the popup shows, keeping its layout space, and visible
     * again when show returns false.
     */
    public void showEmojies(OnEmojiClickListener _onEmojiClickListener, OnEmojiBackspaceClickListener _onEmojiBackspaceClickListener) {

        if (_onEmojiClickListener != null && _onEmojiBackspaceClickListener != null) {
            onEmojiClickListener = _onEmojiClickListener;
            onEmojiBackspaceClickListener = _onEmojiBackspaceClickListener;
        } else {
            onEmojiClickListener = null;
            onEmojiBackspaceClickListener = null;
        }
        if (emojiPopup.show()) {
            getKeyboardView().setVisibility(View.INVISIBLE);
        } else {
            getKeyboardView().setVisibility(View.VISIBLE);
        }


    }

    /**
     * Errors from hiding, such as before the popup exists, are printed and not rethrown.
     */
    public void hideEmojies() {
        try {
            emojiPopup.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Written by the loader thread and read by lookups, hence volatile.
     */
    volatile SymSpell symSpell;
    int number = 0;
    /**
     * Starts true so lookups return empty until the first load from onCreate finishes.
     */
    volatile boolean isDatabaseLoading = true;
    /**
     * Maximum edit distance shared by both the single-word and the compound lookup.
     */
    int maxEditDistanceLookup = 3;
}
