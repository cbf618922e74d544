/*
 * Shows a bottom-sheet preview of a keyboard theme and lets the user tune the key text color and
 * key background opacity before saving the theme. The arguments decide the background image: a
 * bundled drawable id, a path parsed as a Uri, or a media uri loaded as a bitmap. The chosen
 * source string is kept in BASE_URL. The opacity seek bar and the color seek bar both rebuild the
 * key backgrounds of the four preview rows, sharing the color and opacity fields. Apply writes
 * color, opacity and BASE_URL to preferences and then calls the BottomSheetClick listener; for
 * some callers this happens only after an interstitial ad has loaded and closed, or has failed.
 */
package com.example.arabic_keyboard.onlinethames.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.divyanshu.colorseekbar.ColorSeekBar;
import com.example.arabic_keyboard.R;
import com.example.arabic_keyboard.onlinethames.GlobalClass;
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
 * Key rows are styled in place: each ImageView or TextView child of the four row layouts gets a
 * fresh black GradientDrawable whose alpha is the current opacity, so nothing from a previous
 * style is reused.
 */
public class ThemePreviewFragment extends BottomSheetDialogFragment {

    SeekBar seekbarOpacity;
    private ImageView ivKeyboardBg;
    private LinearLayout linFirstRowKeyboard, linTwoRowKeyboard,linThreeRowKeyboard, linFourRowKeyboard;
    ColorSeekBar colorSeekBar;
    ImageView back;
    TextView btnApply;
    Context context;
    BottomSheetClick sheetClick;
    String theme;
    KProgressHUD hud;
    /**
     * Starts at 16, but onViewCreated replaces it with Color.WHITE before any key is drawn; after
     * that it holds the last color from the color seek bar and is the value saved as fontColor.
     */
    int color = 16;
    /**
     * Alpha for the black key backgrounds, from 0 (transparent) to 255 (solid black) as
     * GradientDrawable.setAlpha takes it; 100 is the starting value applied in onViewCreated and
     * saved as keyOpacity.
     */
    int opacity = 100;
    String from;
    /**
     * Static, so the count of applies lasts across sheets for the life of the process and decides
     * when an interstitial is shown; it is only incremented on the non-ThemeAdapter apply path.
     */
    public static int adCount=0;
    /**
     * The theme source string that apply saves under Constants.SELECTED_THEME: the path or the uri
     * argument, depending on which argument branch ran.
     */
    String BASE_URL;

    /**
     * Stores the listener that apply calls; the context passed here is replaced by the view's
     * context once the view is inflated.
     */
    ThemePreviewFragment(Context context, BottomSheetClick sheetClick) {
        this.context = context;
        this.sheetClick = sheetClick;
    }

    public ThemePreviewFragment() {
        // Used when the system re-creates the sheet; its arguments are restored with it.
    }

    /**
     * Builds a sheet with the listener set; callers still supply the path, resId, from or uri
     * arguments that onViewCreated reads.
     */
    public static ThemePreviewFragment newInstance(Context context,BottomSheetClick sheetClick) {
        return new ThemePreviewFragment(context,sheetClick);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theme_preview, container, false);
        seekbarOpacity = view.findViewById(R.id.seekbarOpacity);
        colorSeekBar = view.findViewById(R.id.color_seek_bar);
        ivKeyboardBg = view.findViewById(R.id.ivKeyboardBg);
        linFirstRowKeyboard = view.findViewById(R.id.linFirstRowKeyboard);
        linTwoRowKeyboard = view.findViewById(R.id.linTwoRowKeyboard);
        linThreeRowKeyboard = view.findViewById(R.id.linThreeRowKeyboard);

        linFourRowKeyboard = view.findViewById(R.id.linFourRowKeyboard);
        back = view.findViewById(R.id.btn_back);
        btnApply = view.findViewById(R.id.btnApply);
        // Replaces any constructor context, so later preference writes, toasts and the content
        // resolver use the live view's context.
        context = view.getContext();
        // The progress HUD is built here but only shown while an interstitial loads; it is not
        // cancellable, so the sheet cannot be used until a load callback dismisses it.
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set before the view is created, since getArguments() is dereferenced
        // directly for path, resId and from.
        theme = getArguments().getString("path");
        // getInt returns 0 when resId is absent, so 0 means no bundled drawable.
        int resId = getArguments().getInt("resId");
        from = getArguments().getString("from");

        Log.d("Themepreview", "path " + getArguments().getString("path"));
        Log.d("Themepreview", "path " + getArguments().getString("path"));
        if (theme != null) {
            // A non-zero resId wins for display: the bundled drawable is shown, while the path is
            // still kept as the value to save.
            if (resId != 0) {
                BASE_URL = theme;
                ivKeyboardBg.setImageResource(resId);
            } else {
                // With no resId the path itself is parsed as a Uri and shown;
                // setKeyboardBackground also stores it as BASE_URL.
                setKeyboardBackground(theme);
            }
        } else {
            // With no "path" argument, the image comes from the "uri" argument instead, and that
            // uri is the value saved on apply.
            theme = getArguments().getString("uri");
            BASE_URL = theme;
            Toast.makeText(context, "theme" + theme, Toast.LENGTH_SHORT).show();

            Log.e("ContentValues", "onViewCreated: " + theme);
            setKeyboardUriBackground(theme);


        }
        // The initial order is text color first, then opacity; both rebuild every key background
        // with the current opacity, so the preview starts with white text over black keys at alpha
        // 100.
        color = Color.WHITE;
        setTextColor(color);
        setOpacity(opacity);

        seekbarOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Inverts the slider: progress 0 gives opacity 255 (solid keys) and progress 155
                // gives 100, so higher progress means more transparent keys.
                opacity = 255 - progress;
                setOpacity(opacity);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Each color pick is stored immediately, so apply saves whatever color was selected last.
        colorSeekBar.setOnColorChangeListener(selectedColor -> {
            color = selectedColor;
            Log.d("color", String.valueOf(color));
            setTextColor(color);

        });

    }

    /**
     * Sets the stored color and each TextView's text color, and also rebuilds all key backgrounds
     * with the current opacity; ImageView keys only get the background, and children of other view
     * types are left untouched.
     */
    void setTextColor(int color) {

        this.color = color;

        for (int i = 0; i < linFirstRowKeyboard.getChildCount(); i++) {

            View view = linFirstRowKeyboard.getChildAt(i);

            if (view instanceof ImageView || view instanceof TextView) {
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{getResources().getColor(R.color.black), getResources().getColor(R.color.black)});
                // Bounds are inset 5 pixels on each side from the view's own layout position.
                gd.setBounds(view.getLeft() + 5, view.getTop() + 5, view.getRight() - 5, view.getBottom() - 5);
                gd.setAlpha(opacity);
                // Only first-row keys get the 10-pixel corner radius here; the other three rows
                // get square backgrounds.
                gd.setCornerRadius(10);
                view.setBackground(gd);
                if (view instanceof TextView) {
                    TextView textview = (TextView) view;
                    textview.setTextColor(color);
                }

            }
        }

        for (int i = 0; i < linTwoRowKeyboard.getChildCount(); i++) {

            View view = linTwoRowKeyboard.getChildAt(i);

            if (view instanceof ImageView || view instanceof TextView) {

                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{getResources().getColor(R.color.black), getResources().getColor(R.color.black)});
                gd.setBounds(view.getLeft() + 5, view.getTop() + 5, view.getRight() - 5, view.getBottom() - 5);
                gd.setAlpha(opacity);
                view.setBackground(gd);

                if (view instanceof TextView) {
                    TextView textview = (TextView) view;
                    textview.setTextColor(color);
                }
            }

        }

        for (int i = 0; i < linThreeRowKeyboard.getChildCount(); i++) {

            View view = linThreeRowKeyboard.getChildAt(i);

            if (view instanceof ImageView || view instanceof TextView) {

                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{getResources().getColor(R.color.black), getResources().getColor(R.color.black)});
                gd.setBounds(view.getLeft() + 5, view.getTop() + 5, view.getRight() - 5, view.getBottom() - 5);
                gd.setAlpha(opacity);
                view.setBackground(gd);

                if (view instanceof TextView) {
                    TextView textview = (TextView) view;
                    textview.setTextColor(color);
                }
            }

        }
        for (int i = 0; i < linFourRowKeyboard.getChildCount(); i++) {

            View view = linFourRowKeyboard.getChildAt(i);

            if (view instanceof ImageView || view instanceof TextView) {

                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{getResources().getColor(R.color.black), getResources().getColor(R.color.black)});
                gd.setBounds(view.getLeft() + 5, view.getTop() + 5, view.getRight() - 5, view.getBottom() - 5);
                gd.setAlpha(opacity);
                view.setBackground(gd);

                if (view instanceof TextView) {
                    TextView textview = (TextView) view;
                    textview.setTextColor(color);
                }
            }

        }

    }

    /**
     * Repaints the same four rows as setTextColor with the given alpha but leaves text colors
     * alone; the stored opacity is updated first, so a later setTextColor call keeps this alpha.
     */
    void setOpacity(int opacity) {
        this.opacity = opacity;
        for (int i = 0; i < linFirstRowKeyboard.getChildCount(); i++) {

            View view = linFirstRowKeyboard.getChildAt(i);
            if (view instanceof ImageView || view instanceof TextView) {

                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{getResources().getColor(R.color.black), getResources().getColor(R.color.black)});
                gd.setBounds(view.getLeft() + 5, view.getTop() + 5, view.getRight() - 5, view.getBottom() - 5);
                gd.setAlpha(opacity);
                gd.setCornerRadius(10);
                view.setBackground(gd);

            }
        }
        for (int i = 0; i < linTwoRowKeyboard.getChildCount(); i++) {

            View view = linTwoRowKeyboard.getChildAt(i);

            if (view instanceof ImageView || view instanceof TextView) {

                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{getResources().getColor(R.color.black), getResources().getColor(R.color.black)});
                gd.setBounds(view.getLeft() + 5, view.getTop() + 5, view.getRight() - 5, view.getBottom() - 5);
                gd.setAlpha(opacity);
                view.setBackground(gd);

            }

        }
        for (int i = 0; i < linThreeRowKeyboard.getChildCount(); i++) {

            View view = linThreeRowKeyboard.getChildAt(i);

            if (view instanceof ImageView || view instanceof TextView) {

                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{getResources().getColor(R.color.black), getResources().getColor(R.color.black)});
                gd.setBounds(view.getLeft() + 5, view.getTop() + 5, view.getRight() - 5, view.getBottom() - 5);
                gd.setAlpha(opacity);
                view.setBackground(gd);

            }

        }
        for (int i = 0; i < linFourRowKeyboard.getChildCount(); i++) {

            View view = linFourRowKeyboard.getChildAt(i);

            if (view instanceof ImageView || view instanceof TextView) {

                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{getResources().getColor(R.color.black), getResources().getColor(R.color.black)});
                gd.setBounds(view.getLeft() + 5, view.getTop() + 5, view.getRight() - 5, view.getBottom() - 5);
                gd.setAlpha(opacity);
                view.setBackground(gd);

            }

        }
    }

    /**
     * Click listeners are attached here; this callback runs after onViewCreated, so back and
     * btnApply are already bound.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sheets opened with from equal to "ThemeAdapter" save at once with no ad; every
                // other caller goes through the ad counter below.
                if (from.equals("ThemeAdapter")) {

                    GlobalClass gc = new GlobalClass(context);
                    // Saves the three values that are read back: text color and key opacity as
                    // ints and the theme source string, then notifies the listener.
                    gc.setPreferencesInt(requireContext(), "fontColor", color);
                    gc.setPreferencesInt(requireContext(), "keyOpacity", opacity);

                    PreferenceUtils.getInstance(getContext()).setValue(Constants.SELECTED_THEME, BASE_URL);

                    sheetClick.OnClick();

                } else {
                    // An interstitial is shown on every third apply
                    if(adCount % 3 == 0 && Constants.getAdIds(requireContext()).getInterstitial_id() != null) {
                        hud.show();
                        AdRequest adRequest;
                        adRequest = new AdRequest.Builder()
                                .build();
                        InterstitialAd.load(requireContext(), Constants.getAdIds(requireContext()).getInterstitial_id(),
                                adRequest, new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                        // The HUD is closed as soon as the ad is ready; saving
                                        // waits until the ad is closed or fails to show, so in
                                        // both cases the theme is stored after the ad.
                                        hud.dismiss();
                                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                // Called when fullscreen content is dismissed.
                                                super.onAdDismissedFullScreenContent();

                                                GlobalClass gc = new GlobalClass(context);
                                                gc.setPreferencesInt(context, "fontColor", color);
                                                gc.setPreferencesInt(context, "keyOpacity", opacity);

                                                PreferenceUtils.getInstance(getContext()).setValue(Constants.SELECTED_THEME, BASE_URL);

                                                sheetClick.OnClick();
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                                // Called when fullscreen content failed to show.
                                                super.onAdFailedToShowFullScreenContent(adError);
                                                hud.dismiss();
                                                GlobalClass gc = new GlobalClass(context);
                                                gc.setPreferencesInt(context, "fontColor", color);
                                                gc.setPreferencesInt(context, "keyOpacity", opacity);

                                                PreferenceUtils.getInstance(getContext()).setValue(Constants.SELECTED_THEME, BASE_URL);

                                                sheetClick.OnClick();


                                            }


                                        });
                                        // show needs the hosting activity; requireActivity throws
                                        // if the sheet has been detached by the time the ad loads.
                                        interstitialAd.show(requireActivity());

                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        // A load failure still applies the theme, so applying
                                        // never depends on an ad being available.
                                        hud.dismiss();
                                        GlobalClass gc = new GlobalClass(context);
                                        gc.setPreferencesInt(context, "fontColor", color);
                                        gc.setPreferencesInt(context, "keyOpacity", opacity);
                                        PreferenceUtils.getInstance(getContext()).setValue(Constants.SELECTED_THEME, BASE_URL);

                                        sheetClick.OnClick();

                                    }
                                });
                    }else {
                        GlobalClass gc = new GlobalClass(context);
                        gc.setPreferencesInt(requireContext(), "fontColor", color);
                        gc.setPreferencesInt(requireContext(), "keyOpacity", opacity);

                        PreferenceUtils.getInstance(getContext()).setValue(Constants.SELECTED_THEME, BASE_URL);

                        sheetClick.OnClick();
                    }
                    // Runs right after the load request starts, not after the ad finishes, so the
                    // count goes up once per tap whether or not an ad is shown.
                    adCount++;


                }

            }
        });

    }


    /**
     * Public so the theme can be swapped after creation; it overwrites BASE_URL, so the new path
     * becomes the value that apply saves.
     */
    public void setKeyboardBackground(String path) {

        BASE_URL = path;
        Log.d("BaseURL", BASE_URL);
        // The path is handed to the ImageView as a Uri, so it must be a form setImageURI can open,
        // such as a file or content Uri.
        ivKeyboardBg.setImageURI(Uri.parse(BASE_URL));

    }

    /**
     * Decodes the full image through the content resolver into a bitmap and shows it; unlike
     * setKeyboardBackground, it leaves BASE_URL alone, since onViewCreated already set it.
     */
    public void setKeyboardUriBackground(String uriString) {
        try {

            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(uriString));
            BitmapDrawable drawable = null;
            if (bitmap != null) {
                drawable = new BitmapDrawable(getResources(), bitmap);
            }
            if (drawable != null) {
                ivKeyboardBg.setImageDrawable(drawable);
            } else {
                ivKeyboardBg.setImageBitmap(bitmap);
            }

        } catch (Exception e) {
            // Any failure to open or decode the uri is only logged; the preview keeps whatever
            // image it had, and BASE_URL is still saved on apply.
            Log.i("TAG", "setKeyboardUriBackground: " + e);
        }
    }

}
