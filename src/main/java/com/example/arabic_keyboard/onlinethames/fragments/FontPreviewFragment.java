/*
 * Shows a bottom-sheet preview of the keyboard with one font and applies that font when the user
 * confirms. onCreateView inflates the layout and finds the four key rows. onViewCreated then loads
 * the typeface from the arguments, styles every key and picks the keyboard background from the
 * saved theme. onActivityCreated wires the buttons; Apply may first load and show an interstitial
 * ad, but every ad outcome ends by saving the font path, telling the application object to refresh
 * the keyboard, and dismissing the sheet. The static adCount is shared by all instances, while
 * isfirstclick belongs to each sheet.
 */
package com.example.arabic_keyboard.onlinethames.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.arabic_keyboard.FontsSelectionActivity;
import com.example.arabic_keyboard.MyApplication;
import com.example.arabic_keyboard.R;
import com.example.arabic_keyboard.onlinethames.listners.BottomSheetClick;
import com.example.arabic_keyboard.utils.Constants;
import com.example.arabic_keyboard.utils.PreferenceUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Each key row is a LinearLayout whose ImageView and TextView children are restyled in place;
 * other child types are skipped.
 */
public class FontPreviewFragment extends BottomSheetDialogFragment {
    private ImageView ivKeyboardBg;
    private LinearLayout linFirstRowKeyboard;
    private LinearLayout linTwoRowKeyboard;
    private LinearLayout linThreeRowKeyboard;
    private LinearLayout linFourRowKeyboard;
    ImageView back;
    TextView btnApply;
    MyApplication globV;
    /**
     * Asset path of the font under preview, read from the "path" argument and used only to build
     * tf.
     */
    String fontAsset;
    /**
     * Value written to the "font_path" preference when the font is applied, read from the
     * "fontPath" argument.
     */
    String fontPath;
    String BASE_URL;
    //variables
    int color = 16;
    /**
     * Alpha for key backgrounds on GradientDrawable's 0–255 scale, so the starting 100 is about
     * 39% opaque (100 / 255 ≈ 0.39).
     */
    int opacity = 100;
    Context context;
    /**
     * Static, so the count of non-ad applies is kept across every sheet this process creates, not
     * reset when a sheet closes.
     */
    public static int adCount = 1;
    /**
     * Per instance: the first Apply tap on each new sheet always goes down the ad path.
     */
    boolean isfirstclick = true;
    /**
     * Blocking spinner shown while an interstitial loads; it cannot be cancelled, so each load
     * callback must dismiss it.
     */
    KProgressHUD hud;
    /**
     * Stays null when no "path" argument was given, and the keys then keep the layout's own
     * typeface.
     */
    Typeface tf;
    BottomSheetClick sheetClick;

    /**
     * Package-private; callers go through newInstance. The context stored here is replaced by the
     * view's context in onCreateView.
     */
    FontPreviewFragment(Context context, BottomSheetClick sheetClick) {
        this.context = context;
        this.sheetClick = sheetClick;
    }

    public FontPreviewFragment() {
        // Used when the system re-creates the sheet; its arguments are restored with it.
    }

    /**
     * Does not set arguments, so the caller must still call setArguments with "path" and
     * "fontPath" before the sheet is shown, or onViewCreated fails on getArguments().
     */
    public static FontPreviewFragment newInstance(Context context, BottomSheetClick sheetClick) {
        return new FontPreviewFragment(context, sheetClick);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The ids found below must all exist in font_preview; setTextColor and setOpacity
        // dereference the four row fields without null checks.
        View view = inflater.inflate(R.layout.font_preview, container, false);
        ivKeyboardBg = view.findViewById(R.id.ivKeyboardBg);
        linFirstRowKeyboard = view.findViewById(R.id.linFirstRowKeyboard);
        linTwoRowKeyboard = view.findViewById(R.id.linTwoRowKeyboard);
        linThreeRowKeyboard = view.findViewById(R.id.linThreeRowKeyboard);
        linFourRowKeyboard = view.findViewById(R.id.linFourRowKeyboard);
        back = view.findViewById(R.id.btn_back);
        btnApply = view.findViewById(R.id.btnApply);
        // Replaces any context passed to the constructor with the inflated view's context.
        context = view.getContext();
        // Built once per view; the Apply handlers show and dismiss this same instance.
        hud = KProgressHUD.create(requireContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setDetailsLabel("Loading Ad")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both keys are read here, after the view exists, so the arguments must already be
        // attached when the view is created.
        fontAsset = getArguments().getString("path");
        fontPath = getArguments().getString("fontPath");
        globV = ((MyApplication) requireContext().getApplicationContext());
        // Without an asset path tf remains null, and setTextColor then changes only text colour.
        if (fontAsset != null) {
            tf = Typeface.createFromAsset(requireContext().getAssets(), fontAsset);
        }
        // Overrides the field's initial value, so keys always start with white text before the
        // first styling pass.
        color = Color.WHITE;
        setTextColor(color);
        setOpacity(opacity);
        // The theme is stored either as a built-in name containing "bg_theme" or as an image URI
        // string.
        String selectedTheme = PreferenceUtils.getInstance(getContext()).getStringValue(Constants.SELECTED_THEME, "");
        Log.d("ThemeData", selectedTheme);
        // Example: "bg_theme_3" splits on "_" into ["bg", "theme", "3"], so index 2 is "3" and
        // bg_theme_t3 is shown. A built-in name needs at least three parts, or indexing
        // StrValues[2] throws.
        if (selectedTheme.contains("bg_theme")) {
            String StrValues[] = selectedTheme.split("_");
            Log.d("ThemeData", StrValues[0]);
            Log.d("ThemeData", StrValues[1]);
            Log.d("ThemeData", StrValues[2]);
            // Only suffixes "1" to "8" are mapped; any other suffix leaves the layout's default
            // background in place.
            if (StrValues[2].equals("1")) {
                ivKeyboardBg.setImageResource(R.drawable.bg_theme_t1);
            } else if (StrValues[2].equals("2")) {
                ivKeyboardBg.setImageResource(R.drawable.bg_theme_t2);
            } else if (StrValues[2].equals("3")) {
                ivKeyboardBg.setImageResource(R.drawable.bg_theme_t3);
            } else if (StrValues[2].equals("4")) {
                ivKeyboardBg.setImageResource(R.drawable.bg_theme_t4);
            } else if (StrValues[2].equals("5")) {
                ivKeyboardBg.setImageResource(R.drawable.bg_theme_t5);
            } else if (StrValues[2].equals("6")) {
                ivKeyboardBg.setImageResource(R.drawable.bg_theme_t6);
            } else if (StrValues[2].equals("7")) {
                ivKeyboardBg.setImageResource(R.drawable.bg_theme_t7);
            } else if (StrValues[2].equals("8")) {
                ivKeyboardBg.setImageResource(R.drawable.bg_theme_t8);
            }
        } else {
            // Any stored value without "bg_theme", such as a picked image, is treated as a URI and
            // loaded directly into the background view.
            ivKeyboardBg.setImageURI(Uri.parse(selectedTheme));
        }
    }

    /**
     * Stores the colour, then for every key in all four rows builds a new black background at the
     * current opacity and sets the text colour and, if loaded, the preview typeface. It reads the
     * opacity field, so it uses whatever setOpacity last stored.
     */
    void setTextColor(int color) {
        this.color = color;
        for (int i = 0; i < linFirstRowKeyboard.getChildCount(); i++) {
            View target = linFirstRowKeyboard.getChildAt(i);
            if (target instanceof ImageView || target instanceof TextView) {
                // Both gradient stops are black, so the drawable is a solid fill whose visible
                // strength comes only from setAlpha.
                int[] colors = new int[]{getResources().getColor(R.color.black), getResources().getColor(R.color.black)};
                GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                // Insets the drawable 5 pixels on each side from the key's current layout
                // position; a key spanning 0–80 horizontally gets bounds 5–75.
                bg.setBounds(target.getLeft() + 5, target.getTop() + 5, target.getRight() - 5, target.getBottom() - 5);
                bg.setAlpha(opacity);
                // Only the first-row loop sets a 10-pixel corner radius; rows two to four get
                // square-cornered backgrounds.
                bg.setCornerRadius(10f);
                target.setBackground(bg);
                //set text color and font
                if (target instanceof TextView) {
                    ((TextView) target).setTextColor(color);
                    // Guarded because tf is null when no font asset was supplied.
                    if (tf != null) {
                        ((TextView) target).setTypeface(tf);
                    }
                }
            }
        }
        //row two
        for (int i = 0; i < linTwoRowKeyboard.getChildCount(); i++) {
            View target = linTwoRowKeyboard.getChildAt(i);
            if (target instanceof ImageView || target instanceof TextView) {
                int[] colors = new int[]{getResources().getColor(R.color.black), getResources().getColor(R.color.black)};
                GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                bg.setBounds(target.getLeft() + 5, target.getTop() + 5, target.getRight() - 5, target.getBottom() - 5);
                bg.setAlpha(opacity);
                target.setBackground(bg);
                //set text color and font
                if (target instanceof TextView) {
                    ((TextView) target).setTextColor(color);
                    if (tf != null) {
                        ((TextView) target).setTypeface(tf);
                    }
                }
            }
        }
        for (int i = 0; i < linThreeRowKeyboard.getChildCount(); i++) {
            View target = linThreeRowKeyboard.getChildAt(i);
            if (target instanceof ImageView || target instanceof TextView) {
                int[] colors = new int[]{getResources().getColor(R.color.black), getResources().getColor(R.color.black)};
                GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                bg.setBounds(target.getLeft() + 5, target.getTop() + 5, target.getRight() - 5, target.getBottom() - 5);
                bg.setAlpha(opacity);
                target.setBackground(bg);
                //set text color and font
                if (target instanceof TextView) {
                    ((TextView) target).setTextColor(color);
                    if (tf != null) {
                        ((TextView) target).setTypeface(tf);
                    }
                }
            }
        }
        for (int i = 0; i < linFourRowKeyboard.getChildCount(); i++) {
            View target = linFourRowKeyboard.getChildAt(i);
            if (target instanceof ImageView || target instanceof TextView) {
                int[] colors = new int[]{getResources().getColor(R.color.black), getResources().getColor(R.color.black)};
                GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                bg.setBounds(target.getLeft() + 5, target.getTop() + 5, target.getRight() - 5, target.getBottom() - 5);
                bg.setAlpha(opacity);
                target.setBackground(bg);
                //set text color and font
                if (target instanceof TextView) {
                    ((TextView) target).setTextColor(color);
                    if (tf != null) {
                        ((TextView) target).setTypeface(tf);
                    }
                }
            }
        }
    }

    /**
     * This stores and applies opacity: it rebuilds each key's background with
     * the given alpha and does not change text colour or typeface. Passing the same value as
     * setTextColor already used produces the same backgrounds again.
     */
    void setOpacity(int opacity) {
        // The stored value is later read by setTextColor, so calling this first changes the alpha
        // that method applies.
        this.opacity = opacity;
        for (int i = 0; i < linFirstRowKeyboard.getChildCount(); i++) {
            View target = linFirstRowKeyboard.getChildAt(i);
            if (target instanceof ImageView || target instanceof TextView) {
                int[] colors = new int[]{getResources().getColor(R.color.black), getResources().getColor(R.color.black)};
                GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                bg.setBounds(target.getLeft() + 5, target.getTop() + 5, target.getRight() - 5, target.getBottom() - 5);
                bg.setAlpha(opacity);
                // As in setTextColor, only the first row gets rounded corners.
                bg.setCornerRadius(10f);
                target.setBackground(bg);
            }
        }
        for (int i = 0; i < linTwoRowKeyboard.getChildCount(); i++) {
            View target = linTwoRowKeyboard.getChildAt(i);
            if (target instanceof ImageView || target instanceof TextView) {
                int[] colors = new int[]{getResources().getColor(R.color.black), getResources().getColor(R.color.black)};
                GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                bg.setBounds(target.getLeft() + 5, target.getTop() + 5, target.getRight() - 5, target.getBottom() - 5);
                bg.setAlpha(opacity);
                target.setBackground(bg);
            }
        }
        for (int i = 0; i < linThreeRowKeyboard.getChildCount(); i++) {
            View target = linThreeRowKeyboard.getChildAt(i);
            if (target instanceof ImageView || target instanceof TextView) {
                int[] colors = new int[]{getResources().getColor(R.color.black), getResources().getColor(R.color.black)};
                GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                bg.setBounds(target.getLeft() + 5, target.getTop() + 5, target.getRight() - 5, target.getBottom() - 5);
                bg.setAlpha(opacity);
                target.setBackground(bg);
            }
        }
        for (int i = 0; i < linFourRowKeyboard.getChildCount(); i++) {
            View target = linFourRowKeyboard.getChildAt(i);
            if (target instanceof ImageView || target instanceof TextView) {
                int[] colors = new int[]{getResources().getColor(R.color.black), getResources().getColor(R.color.black)};
                GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                bg.setBounds(target.getLeft() + 5, target.getTop() + 5, target.getRight() - 5, target.getBottom() - 5);
                bg.setAlpha(opacity);
                target.setBackground(bg);
            }
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Back closes the sheet without saving anything.
        back.setOnClickListener(v -> {
            dismiss();
        });

        // Listeners are attached here because back and btnApply are only found in onCreateView,
        // which runs before this callback.
        btnApply.setOnClickListener(v -> {
            // First tap: always loads an interstitial. Whether it loads, fails to load, is
            // dismissed or fails to show, the font is applied, so the ad never blocks the change.
            if (isfirstclick) {
                hud.show();
                AdRequest adRequest = new AdRequest.Builder().build();
                // The ad unit id comes from Constants.getAdIds; loading is asynchronous and the
                // result arrives in the callback below.
                InterstitialAd.load(requireContext(), Constants.getAdIds(requireContext()).getInterstitial_id(), adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                // Spinner is hidden before the ad is shown so it does not stay on
                                // screen behind or after the ad.
                                hud.dismiss();
                                // Callbacks are set before show() so the dismissed and
                                // failed-to-show events are not missed.
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        // The apply sequence: toast, save the font path, have the
                                        // application object refresh the keyboard fonts and handle
                                        // the click, close the sheet, then refresh the static font
                                        // list adapter in FontsSelectionActivity, which must
                                        // already exist.
                                        Toast.makeText(requireContext(), "Font Applied Successfully", Toast.LENGTH_SHORT).show();
                                        PreferenceUtils.getInstance(requireContext()).setValue("font_path", fontPath);
                                        globV.onUpdateKeyboardFonts();
                                        globV.onFontClicked();
                                        // dismissAllowingStateLoss is used here because the
                                        // callback can run after the activity has saved its state
                                        // while covered by the full-screen ad, where a plain
                                        // dismiss() would throw.
                                        dismissAllowingStateLoss();
                                        FontsSelectionActivity.fontsAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        Toast.makeText(requireContext(), "Font Applied Successfully", Toast.LENGTH_SHORT).show();
                                        PreferenceUtils.getInstance(requireContext()).setValue("font_path", fontPath);
                                        globV.onUpdateKeyboardFonts();
                                        globV.onFontClicked();
                                        dismissAllowingStateLoss();
                                        FontsSelectionActivity.fontsAdapter.notifyDataSetChanged();
                                    }
                                });
                                // Shown over the hosting activity; requireActivity() throws if the
                                // sheet has been detached by then.
                                interstitialAd.show(requireActivity());
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // A failed load still applies the font, so users without ad fill
                                // are not blocked.
                                hud.dismiss();
                                Toast.makeText(requireContext(), "Font Applied Successfully", Toast.LENGTH_SHORT).show();
                                PreferenceUtils.getInstance(requireContext()).setValue("font_path", fontPath);
                                globV.onUpdateKeyboardFonts();
                                globV.onFontClicked();
                                dismissAllowingStateLoss();
                                FontsSelectionActivity.fontsAdapter.notifyDataSetChanged();
                            }
                        });
                // Cleared as soon as the load starts, not when it finishes, so later taps on this
                // sheet take the counter path.
                isfirstclick = false;
            } else {
                // Later taps: adCount starts at 1 and is incremented on each non-ad apply, so taps
                // see 1, 2, 3 and apply directly, and when it reaches 4 the next tap loads an ad
                // and resets it to 1, one ad per four taps.
                if (adCount % 4 == 0) {
                    hud.show();
                    // Reset before the load, so the count restarts even if the ad fails.
                    adCount = 1;
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(requireContext(), Constants.getAdIds(requireContext()).getInterstitial_id(), adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    hud.dismiss();
                                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();
                                            Toast.makeText(requireContext(), "Font Applied Successfully", Toast.LENGTH_SHORT).show();
                                            PreferenceUtils.getInstance(requireContext()).setValue("font_path", fontPath);
                                            globV.onUpdateKeyboardFonts();
                                            globV.onFontClicked();
                                            dismissAllowingStateLoss();
                                            FontsSelectionActivity.fontsAdapter.notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            Toast.makeText(requireContext(), "Font Applied Successfully", Toast.LENGTH_SHORT).show();
                                            PreferenceUtils.getInstance(requireContext()).setValue("font_path", fontPath);
                                            globV.onUpdateKeyboardFonts();
                                            globV.onFontClicked();
                                            dismissAllowingStateLoss();
                                            FontsSelectionActivity.fontsAdapter.notifyDataSetChanged();
                                        }
                                    });
                                    interstitialAd.show(requireActivity());
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    hud.dismiss();
                                    Toast.makeText(requireContext(), "Font Applied Successfully", Toast.LENGTH_SHORT).show();
                                    PreferenceUtils.getInstance(requireContext()).setValue("font_path", fontPath);
                                    globV.onUpdateKeyboardFonts();
                                    globV.onFontClicked();
                                    dismissAllowingStateLoss();
                                    FontsSelectionActivity.fontsAdapter.notifyDataSetChanged();
                                }
                            });

                } else {
                    // Counted before applying, so this tap moves the counter toward the next ad
                    // even though the apply then runs at once.
                    adCount++;
                    Toast.makeText(requireContext(), "Font Applied Successfully", Toast.LENGTH_SHORT).show();
                    PreferenceUtils.getInstance(requireContext()).setValue("font_path", fontPath);
                    globV.onUpdateKeyboardFonts();
                    globV.onFontClicked();
                    // A plain dismiss() here, as this runs synchronously from the click while the
                    // fragment's state is still live.
                    dismiss();
                    // Same static adapter refresh as in the ad callbacks, done after the sheet
                    // starts closing.
                    FontsSelectionActivity.fontsAdapter.notifyDataSetChanged();

                }
            }

        });
    }
}
