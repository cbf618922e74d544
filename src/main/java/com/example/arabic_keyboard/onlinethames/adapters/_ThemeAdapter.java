/*
 * Lists keyboard themes, marks the one stored in preferences, and applies a tapped theme. Bundled
 * themes are written straight to PreferenceUtils and applied through globV.onUpdateTheme(). Online
 * themes are downloaded by DownloadFileAsync, saved to app-private storage and shown in
 * ThemePreviewFragment, whose sheetClick callback stores the pending index and currentcat, applies
 * the theme and shows a confirmation dialog. Binding and clicking share the fields theme,
 * currentcat, lastcat and lastSelectedPosition, and every bind overwrites them. globV is assigned
 * only in onBindViewHolder, so a click relies on a bind having run first.
 */
package com.example.arabic_keyboard.onlinethames.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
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
import com.example.arabic_keyboard.utils.WebServiceClass;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class _ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Items are cast to Theme whenever a row is bound or clicked.
     */
    private ArrayList<Object> mDataList;
    String path = null;
    /**
     * Decided once in the constructor from the first item and used for every row afterwards.
     */
    private boolean isOnline = false;
    Theme theme;
    private int lastSelectedPosition = -1, lastSelectedCategory = -1;
    Activity mactivity;
    private ProgressDialog mProgressDialog;
    ThemePreviewFragment previewFragment;
    MyApplication globV;

    /**
     * Only type 0 draws the selected and not-selected icons on rows.
     */
    private int type;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    String currentcat, lastcat;
    FragmentManager fragmentManager;
    /**
     * Holds the tapped position until the preview sheet's apply callback stores it; it stays -1
     * until a tap passes the guard.
     */
    private int index = -1;

    public _ThemeAdapter(Activity mactivity, Context context, ArrayList<Object> listTheme, int type, FragmentManager fragmentManager) {
        this.mContext = context;
        this.type = type;
        this.mactivity = mactivity;
        this.mDataList = listTheme;
        // One preview fragment is created per adapter and reused for every download; its arguments
        // are replaced before each show.
        previewFragment = ThemePreviewFragment.newInstance(context, sheetClick);
        this.fragmentManager = fragmentManager;

        try {
            // An empty list or a first item that is not a Theme throws here; the exception is
            // caught and isOnline stays false.
            isOnline = ((Theme) listTheme.get(0)).getImgPath().contains("background");
            Log.d("isonlie", "" + isOnline);
        } catch (Exception e) {
        }

        // One indeterminate, non-cancelable dialog is shared by all downloads: it is shown in
        // onPreExecute and dismissed in onPostExecute.
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("Downloading...");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
    }

    @Override
    public int getItemViewType(int position) {
        Object recyclerViewItem = mDataList.get(position);
        if (recyclerViewItem instanceof UnifiedNativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type is given the same theme row layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_theme, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CardView themeCardView;
        ImageView mImageView;
        ImageButton imageButton;
        TextView themeName;


        ViewHolder(View itemView) {
            super(itemView);
            themeCardView = itemView.findViewById(R.id.themeCardView);
            mImageView = itemView.findViewById(R.id.thumbnailImageView);
            themeName = itemView.findViewById(R.id.themeName);
            imageButton = itemView.findViewById(R.id.ImageBtn);


            // The position is read at tap time with getAdapterPosition, so the row's current place
            // in the list is used.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // lastSelectedPosition and lastcat are overwritten from preferences just below and
                // on every bind, so this guard compares against the stored theme rather than the
                // last tap; positions repeat across categories, so the tapped type is compared too.
                if (lastSelectedPosition != position || !((Theme) mDataList.get(position)).getType().equals(lastcat)) {
                    theme = (Theme) mDataList.get(position);
                    globV.invokeThemeClickListener(position);
                    lastSelectedPosition = position;
                    lastcat = PreferenceUtils.getInstance(mContext).getStringValue(Constants.THEME_CATEGORY, "");
                    lastSelectedPosition = PreferenceUtils.getInstance(mContext).getIntValue(Constants.ONLINE_THEME_KEY, 0);
                    // With the stored category equal to the one from the latest bind and the
                    // stored position equal to the tapped row, nothing is applied; for example,
                    // stored position 3 and a tap on row 3 only shows the toast.
                    if (currentcat.equals(lastcat) && lastSelectedPosition == position) {
                        Toast.makeText(mContext, "Theme Already Applied", Toast.LENGTH_SHORT).show();

                    } else {

                        // index and currentcat are kept so the preview sheet's apply callback can
                        // persist this choice later; only a bundled theme's position is stored now.
                        index = position;
                        currentcat = theme.getType();
                        // The theme id is stored for bundled and online themes alike, before any
                        // download or apply.
                        PreferenceUtils.getInstance(mContext).setValue(Constants.ONLINE_THEME_ID, theme.getId());
                        if (isOnline) {
                            theme = (Theme) mDataList.get(position);
                            // The file name is everything after the first "/b" with the "b" put
                            // back; for ".../images/background12.png", parts[1] is
                            // "ackground12.png" and fileName is "background12.png".
                            String[] parts = theme.getImgPath().split("/b");
                            String fileName = "b" + parts[1];
                            DownloadFileAsync download = new DownloadFileAsync(fileName);
                            download.execute(theme.getImgPath());

                        } else {
                            theme = (Theme) mDataList.get(position);
                            // All keys are written before globV.onUpdateTheme() runs, so the
                            // update reads the new position, category, background and drawable
                            // together.
                            PreferenceUtils.getInstance(mContext).setValue(Constants.ONLINE_THEME_KEY, position);
                            PreferenceUtils.getInstance(mContext).setValue(Constants.THEME_CATEGORY, theme.getType());
                            PreferenceUtils.getInstance(mContext).setValue(Constants.SELECTED_THEME, theme.getBackground());
                            // Without a drawable name, the previously stored
                            // SELECTED_THEME_DRAWABLE value is left in place.
                            if (theme.getThemeDrawableName() != null) {
                                PreferenceUtils.getInstance(mContext).setValue(Constants.SELECTED_THEME_DRAWABLE, theme.getThemeDrawableName());
                            }
                            globV.onUpdateTheme();
                        }

                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder2;
        holder2 = (ViewHolder) holder;
        try {
            globV = (MyApplication) mContext.getApplicationContext();
            theme = (Theme) mDataList.get(position);
            // The label is 1-based, so position 0 shows "Theme 1".
            holder2.themeName.setText("Theme " + (position + 1));


            currentcat = theme.getType();
            lastcat = PreferenceUtils.getInstance(mContext).getStringValue(Constants.THEME_CATEGORY, "");
            // With no stored value, the position defaults to 0.
            lastSelectedPosition = PreferenceUtils.getInstance(mContext).getIntValue(Constants.ONLINE_THEME_KEY, 0);


            if (type == 0) {
                Log.d("themeselected", "\nthemecategorycurrent" + currentcat + "\n lastcat" + lastcat + "\n theme kay " + lastSelectedPosition);

                // Only the row whose type and position both match the stored values gets the check
                // icon, so the same position in another category stays unmarked.
                if (currentcat.equals(lastcat) && lastSelectedPosition == position) {
                    holder2.imageButton.setImageResource(R.drawable.ic_selected);
                } else {
                    holder2.imageButton.setImageResource(R.drawable.ic_notselected);
                }
            }
            if (!isOnline) {
                // For bundled themes, getThumb() is parsed as an integer drawable id; online
                // themes load their image URL with a placeholder instead.
                Glide.with(mContext).load(Integer.valueOf(theme.getThumb())).into(holder2.mImageView);
                Log.d("tag::", "" + theme.getThemeDrawableName());
            } else {
                try {
                    Glide.with(mContext).load(theme.getImgPath()).placeholder(R.drawable.themes_icon).into(holder2.mImageView);
                    Log.d("tag::", WebServiceClass.photoBackgroundBaseURL + theme.getImgPath());
                } catch (Exception e) {
                }
            }
        } catch (OutOfMemoryError outOfMemoryError) {
        }

    }

    /**
     * Runs when the preview sheet confirms. It stores the pending index and currentcat, applies
     * the theme, closes the sheet, rebinds so the check icon moves, and then shows the applied
     * dialog.
     */
    BottomSheetClick sheetClick = new BottomSheetClick() {
        @Override
        public void OnClick() {
            PreferenceUtils.getInstance(mContext).setValue(Constants.ONLINE_THEME_KEY, index);
            PreferenceUtils.getInstance(mContext).setValue(Constants.THEME_CATEGORY, currentcat);
            globV.onUpdateTheme();
            previewFragment.dismissAllowingStateLoss();
            notifyDataSetChanged();
            showdlg();
        }
    };


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * The image is fetched and saved on a background thread, while the progress dialog and the
     * preview are handled on the main thread before and after.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        String fileName;

        DownloadFileAsync(String name) {
            fileName = name;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.show();
        }

        /**
         * On failure path is null, and no preview is shown.
         */
        @Override
        protected String doInBackground(String... aurl) {
            try {
                URL url = new URL(aurl[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                // decodeStream returns null for data it cannot decode; compress on null then
                // throws inside saveToInternalStorage, which returns null.
                Bitmap myBitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                connection.disconnect();
                // The result goes to the adapter-wide path field as well as being returned.
                path = saveToInternalStorage(myBitmap, fileName);
                Log.d("storeimagepath", "" + path);
            } catch (Exception e) {
                Log.d("ContentValues", "" + e.getMessage());
                path = null;
            }
            return path;
        }

        @Override
        protected void onProgressUpdate(String... progressInt) {
            Log.d("ANDRO_ASYNC", progressInt[0]);
            mProgressDialog.setProgress(Integer.parseInt(progressInt[0]));
        }

        @Override
        protected void onPostExecute(String s) {
            mProgressDialog.dismiss();
            // After a failure the dialog is already dismissed, so the user sees nothing more.
            if (s == null) return;
            Bundle bundle = new Bundle();
            bundle.putString("path", s);
            bundle.putString("from", "_ThemeAdapter");
            // The preview reads the saved file's path and the origin tag from these arguments.
            previewFragment.setArguments(bundle);

            previewFragment.show(fragmentManager, "123");
        }


        private String saveToInternalStorage(Bitmap bitmapImage, String name) {
            ContextWrapper cw = new ContextWrapper(mContext.getApplicationContext());
            // app-private "imageDir" directory, created if missing
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            // A second download of the same theme overwrites the file of the same name.
            File mypath = new File(directory, name);

            FileOutputStream fos = null;
            try {
                // PNG is lossless, so the quality value 100 passed to compress has no effect on
                // the saved file.
                fos = new FileOutputStream(mypath);
                // Use the compress method on the BitMap object to write image to the OutputStream
                bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    // fos stays null if opening the file fails; there is nothing to close then.
                    if (fos != null) fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // When writing failed, null is returned above instead of a missing or partial file.
            return mypath.getAbsolutePath();
        }
    }


    /**
     * Shows a cancelable dialog with no title that confirms the theme was applied; the bn_cancel
     * image closes it. It is built on mactivity because a Dialog needs an Activity context.
     */
    public void showdlg() {
        final Dialog dialog = new Dialog(mactivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // A transparent window background lets the layout's own shape show without a frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.preview_applied_layout);

        ImageView cancel;
        cancel = dialog.findViewById(R.id.bn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();

    }
}
