/*
 * Lists the available fonts, draws each name in its bundled asset typeface, and ticks the row
 * whose path matches the "font_path" preference. Each row's click listener comes from setClick.
 * Tapping index 0 clears the saved path and asks the application to reload keyboard fonts. Tapping
 * any other unselected font opens one shared FontPreviewFragment, with the asset and stored path
 * as arguments. When the preview reports a click through sheetClick, the adapter asks the
 * application to update the theme, dismisses the preview and redraws every row. Every fifth
 * position gets the ad view type and its font entry is not bound.
 */
package com.example.arabic_keyboard.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.arabic_keyboard.MyApplication;
import com.example.arabic_keyboard.R;
import com.example.arabic_keyboard.model.Fonts;
import com.example.arabic_keyboard.onlinethames.fragments.FontPreviewFragment;
import com.example.arabic_keyboard.onlinethames.listners.BottomSheetClick;
import com.example.arabic_keyboard.utils.PreferenceUtils;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;

public class FontsSelectionAdapter extends RecyclerView.Adapter<FontsSelectionAdapter.ViewHolder> {



    private Activity mContext;
    private MyApplication globV;

    /**
     * Absolute path of the "fonts" folder inside the app's internal files directory, created by
     * the constructor if missing.
     */
    private String Font_DIRECTORY;
    /**
     * View type for ad rows; getItemViewType chooses it by position, not by the list contents.
     */
    private static final int AD_TYPE = 0;
    private static final int CONTENT_TYPE = 1;
    /**
     * Ad interval: position p becomes an ad row when (p + 1) is a multiple of this value.
     */
    public static final int ITEMS_PER_AD = 5;

    ArrayList<Fonts> mFonts;
     FragmentManager fragmentManager;
     FontPreviewFragment fontPreviewFragment;

    /**
     * Callback handed to the preview fragment: refreshes the application's theme, closes the
     * preview and rebinds all rows so the ticks follow the preference.
     */
    BottomSheetClick sheetClick = new BottomSheetClick() {
        @Override
        public void OnClick() {
            globV.onUpdateTheme();
            fontPreviewFragment.dismiss();
            notifyDataSetChanged();

        }
    };


    public FontsSelectionAdapter(Activity mContext, ArrayList<Fonts> mFonts, FragmentManager childFragmentManager) {

        this.mContext = mContext;
        this.mFonts = mFonts;
        globV = ((MyApplication) mContext.getApplicationContext());
        // mkdir creates only this last folder, which is enough because getFilesDir already exists.
        File dir = new File(mContext.getFilesDir(), "fonts");
        if (!dir.exists())
            dir.mkdir();

        Font_DIRECTORY = dir.getAbsolutePath();
        // A single preview instance is created here and reused for every tap, with its arguments
        // replaced before each show.
        fontPreviewFragment = FontPreviewFragment.newInstance(mContext, sheetClick);
        this.fragmentManager = childFragmentManager;

    }


    /**
     * Builds a listener bound to one position and holder; onBindViewHolder attaches one to the row
     * layout and one to the label, so either can select the font.
     */
    private View.OnClickListener setClick(final int position, final ViewHolder holder) {

        return view -> {
            try {


                // A default Realm instance is opened here and closed at the end of the handler if
                // it is still open.
                Realm realm = Realm.getDefaultInstance();
                Fonts currentFont = mFonts.get(position);
                if (currentFont != null) {
                    // The application is told which position was clicked before the selection
                    // check, so this runs even when the font is already chosen.
                    globV.invokeThemeClickListener(position);
                    String savedSelectedFont = PreferenceUtils.getInstance(mContext).getStringValue("font_path", "");
                    // A case-insensitive match with the saved path means the font is already
                    // active, so the tap changes nothing.
                    if (savedSelectedFont.equalsIgnoreCase(currentFont.getF_path())) {
                        // already selected, nothing to apply
                    } else {
                        // Rebinds every row so each tick icon re-reads the preference.
                        for (int i = 0; i < mFonts.size(); i++) {
                            notifyItemChanged(i);
                        }
                        // Index 0 is the default entry: it is applied at once without a preview,
                        // by clearing the saved path and reloading the keyboard fonts.
                        if (position == 0) {
                            // The progress indicator is shown and hidden within this same call.
                            holder.loadFont.setVisibility(View.VISIBLE);
                            PreferenceUtils.getInstance(mContext).setValue("font_path", null);
                            globV.onUpdateKeyboardFonts();
                            holder.loadFont.setVisibility(View.GONE);

                            Toast.makeText(globV, mContext.getString(R.string.default_font_applied), Toast.LENGTH_SHORT).show();
                        } else {
                            // Arguments for the preview: "path" names the bundled asset to
                            // preview, and "fontPath" carries the entry's stored path.
                            Bundle bundle = new Bundle();
                            if (mFonts.get(position).getF_name() == "Default_Typeface") {
                                bundle.putString("path", "");

                            }
                            // The font name selects the asset; a name that matches none of these
                            // branches opens the preview without either key set.
                            if (mFonts.get(position).getF_name() == "Adlinnaka Bold Typeface") {
                                bundle.putString("path", "font/adlinnaka.ttf");
                                bundle.putString("fontPath", mFonts.get(position).getF_path());
                            } else if (mFonts.get(position).getF_name() == "Chameron Typeface") {
                                bundle.putString("path", "font/chameron.ttf");
                                bundle.putString("fontPath", mFonts.get(position).getF_path());
                            } else if (mFonts.get(position).getF_name() == "Montserrat Alternates Medium Typeface") {
                                bundle.putString("path", "font/contserrat.otf");
                                bundle.putString("fontPath", mFonts.get(position).getF_path());
                            } else if (mFonts.get(position).getF_name() == "DARK GHOST Typeface") {
                                bundle.putString("path", "font/darkgosht.otf");
                                bundle.putString("fontPath", mFonts.get(position).getF_path());
                            } else if (mFonts.get(position).getF_name() == "Ink Free Typeface") {
                                bundle.putString("path", "font/inkfree.ttf");
                                bundle.putString("fontPath", mFonts.get(position).getF_path());
                            } else if (mFonts.get(position).getF_name() == "King Typeface") {
                                bundle.putString("path", "font/king.ttf");
                                bundle.putString("fontPath", mFonts.get(position).getF_path());
                            } else if (mFonts.get(position).getF_name() == "Morpheus Typeface") {
                                bundle.putString("path", "font/morpheus.ttf");
                                bundle.putString("fontPath", mFonts.get(position).getF_path());
                            } else if (mFonts.get(position).getF_name() == "Qallos Typeface") {
                                bundle.putString("path", "font/qallos.ttf");
                                bundle.putString("fontPath", mFonts.get(position).getF_path());
                            }
                            fontPreviewFragment.setArguments(bundle);

                            // Shows the shared preview, which reports back through sheetClick.
                            fontPreviewFragment.show(fragmentManager, "abc");
                        }
                    }


                }
                if (!realm.isClosed()) {
                    realm.close();
                }
            } catch (Exception ignored) {

            }
        };
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // Ad rows inflate the ads layout, and content rows inflate the font item layout.
        if (viewType == AD_TYPE) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.theme_ads_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_font, parent, false);

        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Ad rows skip binding entirely, so their ad container stays as inflated.
        if (getItemViewType(position) == CONTENT_TYPE) {
            // Fill view content here.


            Fonts currentFont = mFonts.get(position);
            if (currentFont != null) {
                // Each known name sets the label text and loads its typeface from assets on every
                // bind; a name that matches no branch keeps whatever text and typeface the
                // recycled view had.
                if (mFonts.get(position).getF_name() == "Default_Typeface") {
                    holder.fontImage.setText("Default_Typeface");

                } else if (mFonts.get(position).getF_name() == "Adlinnaka Bold Typeface") {
                    holder.fontImage.setText("Adlinnaka Bold Typeface");
                    Typeface tt = Typeface.createFromAsset(mContext.getAssets(), "font/adlinnaka.ttf");
                    holder.fontImage.setTypeface(tt);

                } else if (mFonts.get(position).getF_name() == "Chameron Typeface") {
                    holder.fontImage.setText("Chameron Typeface");
                    Typeface tt = Typeface.createFromAsset(mContext.getAssets(), "font/chameron.ttf");
                    holder.fontImage.setTypeface(tt);
                } else if (mFonts.get(position).getF_name() == "Montserrat Alternates Medium Typeface") {
                    holder.fontImage.setText("Montserrat Alternates Medium Typeface");
                    Typeface tt = Typeface.createFromAsset(mContext.getAssets(), "font/contserrat.otf");
                    holder.fontImage.setTypeface(tt);
                } else if (mFonts.get(position).getF_name() == "DARK GHOST Typeface") {
                    holder.fontImage.setText("DARK GHOST Typeface");
                    Typeface tt = Typeface.createFromAsset(mContext.getAssets(), "font/darkgosht.otf");
                    holder.fontImage.setTypeface(tt);
                } else if (mFonts.get(position).getF_name() == "Ink Free Typeface") {
                    holder.fontImage.setText("Ink Free Typeface");
                    Typeface tt = Typeface.createFromAsset(mContext.getAssets(), "font/inkfree.ttf");
                    holder.fontImage.setTypeface(tt);
                } else if (mFonts.get(position).getF_name() == "King Typeface") {
                    holder.fontImage.setText("King Typeface");
                    Typeface tt = Typeface.createFromAsset(mContext.getAssets(), "font/king.ttf");
                    holder.fontImage.setTypeface(tt);
                } else if (mFonts.get(position).getF_name() == "Morpheus Typeface") {
                    holder.fontImage.setText("Morpheus Typeface");
                    Typeface tt = Typeface.createFromAsset(mContext.getAssets(), "font/morpheus.ttf");
                    holder.fontImage.setTypeface(tt);
                } else if (mFonts.get(position).getF_name() == "Qallos Typeface") {
                    holder.fontImage.setText("Qallos Typeface");
                    Typeface tt = Typeface.createFromAsset(mContext.getAssets(), "font/qallos.ttf");
                    holder.fontImage.setTypeface(tt);
                }


                // An empty string is the fallback when no path is saved.
                String savedSelectedFont = PreferenceUtils.getInstance(mContext).getStringValue("font_path", "");
                // Requires a non-null path on the entry, since the comparison is called on it.
                if (currentFont.getF_path().equalsIgnoreCase(savedSelectedFont)) {
                    holder.imgStatus.setImageResource(R.drawable.ic_selected);
                } else {
                    holder.imgStatus.setImageResource(R.drawable.ic_notselected);
                }

                // Both the row and its label get a listener, so a tap on either one selects the
                // font.
                holder.mainLayout.setOnClickListener(setClick(position, holder));
                holder.fontImage.setOnClickListener(setClick(position, holder));
            }
        }


    }

    @Override
    public int getItemCount() {
        return mFonts.size();
    }
    @Override
    public int getItemViewType(int position) {
        // With ITEMS_PER_AD = 5, position 4 gives 5 % 5 == 0 and becomes AD_TYPE, while position 5
        // gives 6 % 5 == 1 and stays CONTENT_TYPE; the count still comes from mFonts, so ad rows
        // take up font indices.
        return ((position + 1) % ITEMS_PER_AD == 0) && ((position + 1) != 1) ? AD_TYPE : CONTENT_TYPE;

    }

    /**
     * One holder serves both layouts; findViewById returns null for any id missing from the
     * inflated layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView fontImage;
        private ImageView imgStatus;
        private RelativeLayout mainLayout;
        private ProgressBar loadFont;
        public FrameLayout framelayoutAds;

        ViewHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.mainFontsItem);
            fontImage = view.findViewById(R.id.font_image);
            loadFont = view.findViewById(R.id.loadingFont);
            imgStatus = view.findViewById(R.id.imgBtnFont);
            framelayoutAds = view.findViewById(R.id.framelayoutAds);
        }
    }
}
