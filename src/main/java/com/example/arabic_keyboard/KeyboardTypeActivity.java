/*
 * Lets the user pick one of three keyboard layouts from a two-column grid, in either a first-run
 * mode or a back-button mode. The boolean "back" extra selects the mode. False hides the back
 * button, saves "intial" as true and keeps the Go button that opens HomeActivity. Otherwise the
 * soft input is toggled, "intial" is saved as false and Go is hidden. A fixed-size banner ad is
 * placed in its container before it loads, and immersive mode is set again on each gain of focus.
 */
package com.example.arabic_keyboard;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.arabic_keyboard.activities.HomeActivity;
import com.example.arabic_keyboard.adapter.KeyboardTypeAdapter;
import com.example.arabic_keyboard.utils.Constants;
import com.example.arabic_keyboard.utils.KeyboardTypeModel;
import com.example.arabic_keyboard.utils.PreferenceUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class KeyboardTypeActivity extends AppCompatActivity {
    LinearLayout frameLayout;
    TextView tv_go;
    /**
     * Defaults to true, so starting without extras gives the back-button mode.
     */
    private boolean shouldGoBack = true;
    private int currentApiVersion;
    private InputMethodManager imm = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentApiVersion = Build.VERSION.SDK_INT;
        setContentView(R.layout.activity_keyboard_type);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        tv_go = findViewById(R.id.tv_go);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        frameLayout = findViewById(R.id.ad_cont);
        ImageView backButton = findViewById(R.id.back_btn_keyboard_type);
        // Bundle.getBoolean returns false for a missing key, so extras that lack "back" also
        // select first-run mode.
        if (getIntent().getExtras() != null)
            shouldGoBack = getIntent().getExtras().getBoolean("back");
        if (!shouldGoBack)
            backButton.setVisibility(View.GONE);

        if (!shouldGoBack) {
            // True marks the first-run path under the "intial" key, and any reader must use that
            // same key.
            PreferenceUtils.getInstance(this).setValue("intial", true);
        }
        else {
            // Hides the soft keyboard when opened from settings.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            PreferenceUtils.getInstance(this).setValue("intial", false);
            tv_go.setVisibility(View.GONE);
        }
        RecyclerView rvKeyboardType = findViewById(R.id.rvKeyboardType);
        ArrayList<KeyboardTypeModel> list = new ArrayList<>();

        // Each model holds a preview drawable, a display label and a string key that the adapter
        // receives; three entries fill one full row and half of the next in the two-column grid.
        list.add(new KeyboardTypeModel(R.drawable.keyboardlayout3,getString( R.string.Layout1), "jeem_zaal"));
        list.add(new KeyboardTypeModel(R.drawable.keyboardlayout1, getString( R.string.Layout2),"jeem_hamza"));
        list.add(new KeyboardTypeModel(R.drawable.keyboardlayout2,getString( R.string.Layout3), "daal"));

        KeyboardTypeAdapter adapter = new KeyboardTypeAdapter(this, list);
        rvKeyboardType.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        rvKeyboardType.setAdapter(adapter);

        // Reachable only in first-run mode because Go is hidden otherwise; finishing keeps this
        // screen off the back stack.
        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(KeyboardTypeActivity.this, HomeActivity.class));
                finish();
            }
        });
        findViewById(R.id.back_btn_keyboard_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The soft input is toggled only while the input method manager is active, and
                // then the screen closes.
                if (imm.isActive()) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
                onBackPressed();
            }
        });
        loadBanner();
    }

    private void loadBanner() {
        if (Constants.getAdIds(this).getBanner_id() != null) {
            AdView adView = new AdView(this);
            adView.setAdUnitId(Constants.getAdIds(this).getBanner_id());
            // Uses the fixed FULL_BANNER size, and the view is added to the emptied container
            // before the request, so it is in place before the ad arrives.
            adView.setAdSize(AdSize.FULL_BANNER);
            frameLayout.removeAllViews();
            frameLayout.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back always just finishes this activity.
        finish();
    }

    /**
     * Has the same effect as the Go button: it opens HomeActivity and finishes.
     */
    public void Apply(View view) {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every gain of focus, so the immersive flags are set again whenever this window
        // gets focus back.
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

}
