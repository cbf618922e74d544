/*
 * Shows themes as rows with a thumbnail, a name and a tick, where the ticked row is the position
 * saved under Constants.THEME_KEY (0 when unset). Every bind casts its item to Theme, overwrites
 * the shared theme and lastSelectedPosition fields, and assigns globV, so the click handlers and
 * sheetClick depend on at least one bind having run. Tapping an unselected row notifies the
 * application, saves that position, and opens one shared ThemePreviewFragment. The preview's
 * sheetClick then updates the theme, dismisses the preview and redraws all rows.
 */
package com.example.arabic_keyboard.adapter;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.arabic_keyboard.MyApplication;
import com.example.arabic_keyboard.R;
import com.example.arabic_keyboard.model.Theme;
import com.example.arabic_keyboard.onlinethames.fragments.ThemePreviewFragment;
import com.example.arabic_keyboard.onlinethames.listners.BottomSheetClick;
import com.example.arabic_keyboard.utils.Constants;
import com.example.arabic_keyboard.utils.PreferenceUtils;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    private Activity mContext;
    private ArrayList<Object> themeList;
    /**
     * Reset to the saved theme position on every bind and compared with the tapped position to
     * ignore taps on the current theme.
     */
    private int lastSelectedPosition = -1;
    MyApplication globV;
    /**
     * Shared field overwritten by every bind and every tap; it holds the theme of the last row
     * bound or clicked.
     */
    private Theme theme;
    boolean isAdShown = false;
    FragmentManager fragmentManager;
    ThemePreviewFragment previewFragment;
    /**
     * Passed to the preview: refreshes the application's theme, closes the preview and rebinds all
     * rows.
     */
    BottomSheetClick sheetClick = new BottomSheetClick() {
        @Override
        public void OnClick() {
            globV.onUpdateTheme();
            previewFragment.dismiss();
            notifyDataSetChanged();
        }
    };


    public ThemeAdapter(Activity context, ArrayList<Object> dataList, FragmentManager childFragmentManager) {
        this.mContext = context;
        this.themeList = dataList;
        this.fragmentManager = childFragmentManager;
        // One preview instance serves every tap, with new arguments set before each show.
        previewFragment = ThemePreviewFragment.newInstance(mContext, sheetClick);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All view types use the same theme item layout.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_theme, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {


        theme = (Theme) themeList.get(position);

        globV = ((MyApplication) mContext.getApplicationContext());

        ViewHolder holder = (ViewHolder) viewHolder;
        int selectedTheme = PreferenceUtils.getInstance(mContext).getIntValue(Constants.THEME_KEY, 0);
        // The saved position becomes the reference that the click handler compares against.
        lastSelectedPosition = selectedTheme;


        if (selectedTheme == position) {
            holder.imageButton.setImageResource(R.drawable.ic_selected);
            // Only the selected row is flagged here; the flag is never set to false in this
            // method.
            theme.setCheckStatus(true);
        } else {
            holder.imageButton.setImageResource(R.drawable.ic_notselected);
        }

        // Positions 0 through 8 load the Theme's thumb resource with Glide, while position 9
        // onward loads a URI built from getImgPath() plus ".png".
        if (position < 9) {
            Glide.with(mContext).load(theme.getThumb()).into(holder.mImageView);

        } else {

            Uri uri = Uri.parse(theme.getImgPath() + ".png");
            // a recycled row may still have a thumbnail load pending
            Glide.with(mContext).clear(holder.mImageView);
            try {
                holder.mImageView.setImageURI(uri);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        holder.themeName.setText(theme.getThemeName());
    }






    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        TextView themeName;
        ImageButton imageButton;

        public FrameLayout framelayoutAds;

        ViewHolder(View itemView) {
            super(itemView);

            mImageView = itemView.findViewById(R.id.thumbnailImageView);
            themeName = itemView.findViewById(R.id.themeName);
            imageButton = itemView.findViewById(R.id.imgBtnFont);
            framelayoutAds = itemView.findViewById(R.id.banner_container);

            // One listener per holder reads the live adapter position at tap time, so it stays
            // correct after the row is reused.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is no longer tied to an item, for example while
                    // the data is being refreshed, so the tap is dropped.
                    if (position == RecyclerView.NO_POSITION) return;
                    // Tapping the theme already selected does nothing.
                    if (lastSelectedPosition != position) {

                        globV.invokeThemeClickListener(position);
                        theme = (Theme) themeList.get(position);

                        imageButton.setImageResource(R.drawable.ic_selected);
                        theme.setCheckStatus(true);
                        lastSelectedPosition = position;
                        // Rebinding happens on a later layout pass, after THEME_KEY below has been
                        // written, so the ticks then follow the new position.
                        notifyDataSetChanged();

                        // Preview arguments: the background path, the thumbnail resource id, and a
                        // "from" tag naming this adapter.
                        Bundle bundle = new Bundle();
                        bundle.putString("path", theme.getBackground());
                        bundle.putInt("resId", theme.getThumb());
                        bundle.putString("from", "ThemeAdapter");
                        previewFragment.setArguments(bundle);
                        previewFragment.show(fragmentManager, "123");
                        PreferenceUtils.getInstance(mContext).setValue(Constants.THEME_KEY, position);

                    }
                }
            });
        }
    }



    private void populateBanner(AdView adView, FrameLayout adContainerView) {

        adContainerView.addView(adView);
    }


    @Override
    public int getItemCount() {
        return themeList.size();
    }


    @Override
    public int getItemViewType(int position) {

        // AdView entries report the ad view type, and every other entry reports the theme type.
        if(themeList.get(position) instanceof AdView) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;


    }
}
