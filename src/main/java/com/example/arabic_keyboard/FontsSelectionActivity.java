/*
 * Shows the selectable keyboard fonts in a one-column grid, with a banner ad and an immersive
 * full-screen window. onCreate requests the banner, registers on the shared MyApplication a click
 * listener that shows the enable dialog while the keyboard isn't selected, and then builds the
 * list through setRecyclerView. setRecyclerView refills the list field via loadFonts and replaces
 * the static fontsAdapter. Resetting to the default font clears the saved path, tells the
 * application to update the keyboard fonts and rebuilds the list. A press counter makes the
 * keyboard button alternate between hide and show.
 */
package com.example.arabic_keyboard;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.arabic_keyboard.adapter.FontsSelectionAdapter;
import com.example.arabic_keyboard.listener.OnItemRecyclerViewClick;
import com.example.arabic_keyboard.model.Fonts;
import com.example.arabic_keyboard.utils.Constants;
import com.example.arabic_keyboard.utils.CustomEnableDialogClass;
import com.example.arabic_keyboard.utils.PreferenceUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

public class FontsSelectionActivity extends AppCompatActivity {

    /**
     * Public and static, so it can be reached without this activity instance; each setRecyclerView
     * call replaces it with a new adapter.
     */
    public static FontsSelectionAdapter fontsAdapter;
    LinearLayout add_container;
    FragmentManager childFragmentManager;
    private RecyclerView recyclerView = null;
    private MyApplication globV;
    /**
     * Counts presses of the keyboard button, and its parity picks hide or show in
     * openHideKeyboard.
     */
    private int keyboardCount = -1;
    /**
     * loadFonts refills this same list instance and it is handed to the adapter, so the field and
     * the adapter share one list.
     */
    ArrayList<Fonts> list;
    private ImageView showHideImage;
    /**
     * The device's SDK level, set in onCreate; onWindowFocusChanged goes immersive from KitKat on.
     */
    private int currentApiVersion;


    public FontsSelectionActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentApiVersion = Build.VERSION.SDK_INT;

        list = new ArrayList<>();
        setContentView(R.layout.activity_fonts);
        // Hides the status bar; onWindowFocusChanged later adds the immersive flags that also hide
        // navigation.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        add_container = findViewById(R.id.banner_add);
        // The banner is requested before the list is built and appears in add_container only once
        // it has loaded.
        loadBanner();
        childFragmentManager = getSupportFragmentManager();
        showHideImage = findViewById(R.id.showHideKeyboard);
        try {
            // The listener is stored on the application object, which outlives this activity; any
            // exception from the cast or the registration is ignored and setup continues.
            globV = ((MyApplication) getApplicationContext());
            globV.setOnItemRecyclerViewClick(new OnItemRecyclerViewClick() {
                @Override
                public void onItemClick(int position) {
                    // Checked on each click rather than once, so a keyboard enabled in the
                    // meantime is picked up; the dialog shows only when the check fails.
                    final boolean keyBoardEnabled = Constants.isKeyboardSelected(FontsSelectionActivity.this);
                    if (!keyBoardEnabled)
                        new CustomEnableDialogClass(FontsSelectionActivity.this).show();
                }
            });
        } catch (Exception e) {
        }

        findViewById(R.id.back_btn_settings).setOnClickListener(view -> onBackPressed());
        recyclerView = findViewById(R.id.rvFonts);
        setRecyclerView();
    }

    /**
     * Builds a fresh list and a new adapter on every call, so it also serves as the refresh after
     * a font reset.
     */
    private void setRecyclerView() {

        list = loadFonts();

        fontsAdapter = new FontsSelectionAdapter(this, list, childFragmentManager);
        GridLayoutManager mGridLayout = new GridLayoutManager(this, 1);

        recyclerView.setLayoutManager(mGridLayout);
        recyclerView.setAdapter(fontsAdapter);

        mGridLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every fifth item (positions 4, 9, 14 and so on) asks for the full span count and
                // the rest ask for one span; for example, position 4 gives 5 % 5 == 0 and returns
                // getSpanCount(), which is 1 with this layout manager.
                return (position + 1) % 5 == 0 && position + 1 != 1 ? mGridLayout.getSpanCount() : 1;
            }
        });

    }

    public ArrayList<Fonts> loadFonts() {

        // reloading must not append the fonts a second time
        list.clear();
        // The default entry has an empty path, while the other eight entries name font files, nine
        // entries in all.
        list.add(new Fonts("Default_Typeface", ""));
        list.add(new Fonts("Adlinnaka Bold Typeface", "adlinnaka.ttf"));
        list.add(new Fonts("Chameron Typeface", "chameron.ttf"));
        list.add(new Fonts("Montserrat Alternates Medium Typeface", "contserrat.ttf"));
        list.add(new Fonts("DARK GHOST Typeface", "darkgosht.ttf"));
        list.add(new Fonts("Ink Free Typeface", "inkfree.ttf"));
        list.add(new Fonts("King Typeface", "king.ttf"));
        list.add(new Fonts("Morpheus Typeface", "morpheus.ttf"));
        list.add(new Fonts("Qallos Typeface", "qallos.ttf"));

        // Returns the field itself, not a copy.
        return list;

    }

    //on click reset to the default font
    public void fontsDefaultClick(View view) {
        //clear the saved font in shared prefs
        PreferenceUtils.getInstance(this).setValue("font_path", null);
        // Asks the application to update the keyboard fonts now that no font path is saved.
        globV.onUpdateKeyboardFonts();
        Toast.makeText(globV, getString(R.string.default_font_applied), Toast.LENGTH_SHORT).show();
        // Rebuilds the list and the adapter so the screen reflects the reset.
        setRecyclerView();
    }

    public void openHideKeyboard(View view) {
        // keyboardCount starts at -1, so the first press makes it 0 (even) and calls
        // toggleSoftInput with HIDE_IMPLICIT_ONLY. The second press makes it 1 (odd) and uses
        // SHOW_IMPLICIT, and after that the two alternate.
        keyboardCount++;
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Without the input method service, a press only advances the counter.
        if (im != null) {
            if (keyboardCount % 2 == 0) {
                im.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
            } else {
                im.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }

    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every gain of focus, so the immersive flags are set again after focus returns,
        // for example when a dialog closes.
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }


    private void loadBanner() {
        // Skipped when no banner id is configured; getAdIds is called a second time to get the
        // unit id.
        if (Constants.getAdIds(this).getBanner_id() != null) {
            AdView adView = new AdView(this);
            adView.setAdUnitId(Constants.getAdIds(this).getBanner_id());
            adView.setAdSize(getAdSize());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The ad view joins the container only after a successful load and replaces
                    // whatever the container held; a failed load leaves it unchanged.
                    add_container.removeAllViews();
                    add_container.addView(adView);
                }
            });

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width to dp for the adaptive size; for example, 1080 px at density
        // 3.0 gives 360 dp, and the cast drops any fraction.
        int adWidth = (int) (widthPixels / density);
        // Return the adaptive banner size for the screen width in dp.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


}
