/*
 * Shows the keyboard themes in a two-column grid, with a button that toggles the soft keyboard.
 * onCreateView stores the context, the toggle image and the native ad template in static fields,
 * so the static methods openHideKeyboard and loadnativedefault can reach the most recently created
 * view. onViewCreated loads the theme list and registers a click listener with MyApplication that
 * shows an enable dialog while the keyboard is not selected. It then builds the grid. Loaded
 * banner ads are inserted into the same item list, and the grid is rebuilt.
 */
package com.example.arabic_keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.arabic_keyboard.adapter.ThemeAdapter;
import com.example.arabic_keyboard.utils.Constants;
import com.example.arabic_keyboard.utils.CustomEnableDialogClass;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class StaticThemeFragment extends Fragment {

    /**
     * Overwritten by each onCreateView. The static methods read it, so a view must have been
     * created before they are called.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    MyApplication globV;
    RecyclerView mRecyclerView;
    GridLayoutManager mGridLayout;
    ThemeAdapter mAdapter;
    InputMethodManager imm;
    boolean checkTheme = false;
    /**
     * Starts at -1, so the first toggle makes it 0 and takes the hide branch. It is static, so all
     * instances share the count.
     */
    private static int keyboardCount = -1;
    @SuppressLint("StaticFieldLeak")
    private static ImageView showHideImage;
    private ProgressBar loadAnimatedThemes = null;

    @SuppressLint("StaticFieldLeak")
    public static TemplateView templateView;
    private AdLoader adLoader;
    public static final int ITEMS_PER_AD = 1;
    private List<AdView> adArrayList = new ArrayList<>();
    /**
     * Holds the theme entries and, after insertAdsInMenuItems, AdView objects mixed in among them;
     * the adapter receives this list.
     */
    private  ArrayList<Object> mRecyclerViewItems = new ArrayList<>();
    int offset;
    FragmentManager childFragmentManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_static_theme, container, false);
        showHideImage = view.findViewById(R.id.showHideKeyboard);
        loadAnimatedThemes = view.findViewById(R.id.loadingThemes);
        mRecyclerView = view.findViewById(R.id.rvTheme);
        childFragmentManager = getChildFragmentManager();
        templateView = view.findViewById(R.id.template_default);
        context = view.getContext();

        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadAnimatedThemes.setVisibility(View.VISIBLE);

        try {
            mRecyclerViewItems = Constants.GetThemeArray();
            imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            globV = ((MyApplication) context.getApplicationContext());
            // The listener ignores the position and only checks whether the keyboard is selected.
            // It replaces any listener registered earlier with MyApplication.
            globV.setOnItemRecyclerViewClick(position -> {
                try {
                    if (!Constants.isKeyboardSelected(context)) {

                        CustomEnableDialogClass cdc = new CustomEnableDialogClass(context);
                        cdc.show();
                    } else if (!checkTheme) {
                        checkTheme = true;
                    }

                } catch (Exception ignored) {

                }

            });

        } catch (Exception ignored) {

        }
        showHideImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openHideKeyboard();
            }
        });

        setRecyclerView();
    }

    /**
     * Each call creates a new layout manager and adapter over the current item list, which is how
     * inserted ads become visible.
     */
    private void setRecyclerView() {
        loadAnimatedThemes.setVisibility(View.GONE);
        mGridLayout = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mGridLayout);
        mAdapter = new ThemeAdapter(getActivity(), mRecyclerViewItems,childFragmentManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void insertAdsInMenuItems() {
        Log.e("TAG", "insertAdsInMenuItems: " );
        if (adArrayList.size() <= 0) {
            return;
        }
         // Example: 10 items and 2 ads give offset 10/2+1 = 6, so the ads go at indexes 1 and 7;
         // the first insert shifts later items by one. Index 1 requires the list to hold at least
         // one item already.
         offset = (mRecyclerViewItems.size() / adArrayList.size()) + 1;
        int index = 1;
        for (AdView ad : adArrayList) {
            mRecyclerViewItems.add(index, ad);
            index = index + offset;
        }
        setRecyclerView();
    }

    private void loadNativeAds() {
        final AdView adView = new AdView(requireContext());

        // Adaptive inline banner 200 dp wide, sized for the current orientation.
        AdSize adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(requireContext(), 200);

        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
        adView.setAdUnitId(Constants.getAdIds(requireContext()).getBanner_id());

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Adds the loaded banner to the list, then rebuilds the grid with the ads
                // inserted.
                adArrayList.add(adView);
                insertAdsInMenuItems();
                adView.isLoading();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                // On failure the grid is rebuilt with no new ad.
                setRecyclerView();
            }
        });
    }

    // Alternates between showing and hiding the soft keyboard on each call.
    public static void openHideKeyboard() {
        keyboardCount++;
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Example: the first call makes the count 0, sets the hide icon and toggles with
            // HIDE_IMPLICIT_ONLY; the second makes it 1, sets the show icon and toggles with
            // SHOW_IMPLICIT.
            if (keyboardCount % 2 == 0) {
                showHideImage.setImageResource(R.drawable.ic_hide);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);

            } else {
                showHideImage.setImageResource(R.drawable.ic_show);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
    }

    /**
     * A null ad is ignored. This method needs templateView to have been set by onCreateView.
     */
    public static void loadnativedefault(NativeAd nativeAd) {
        if (nativeAd!=null)
        {
            templateView.setNativeAd(nativeAd);
        }
    }

}
