/*
 * Shows suggestion strings in a RecyclerView row, each drawn in a text colour looked up for the
 * theme saved under Constants.SELECTED_THEME. The text of each row comes from listSuggestion,
 * while a tap hands the listener the element at the same index of listObject. The two lists are
 * therefore paired by index, and the two-list setSuggestionsList replaces both and redraws.
 * updateSuggestionColor repeats the colour lookup after a theme change, and clearData empties the
 * shown strings.
 */
package com.example.arabic_keyboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.arabic_keyboard.R;
import com.example.arabic_keyboard.listener.OnCustomSuggestionListener;
import com.example.arabic_keyboard.utils.Constants;
import com.example.arabic_keyboard.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomSuggestionAdapter extends RecyclerView.Adapter<CustomSuggestionAdapter.CustomViewHolder> {

    /**
     * Strings drawn in the rows, whose size is the row count; the constructor stores the caller's
     * list itself, not a copy.
     */
    private ArrayList<String> listSuggestion;
    private final OnCustomSuggestionListener suggestionListener;
    /**
     * Objects passed to the listener by row index; empty until setSuggestionsList supplies them.
     */
    private List<Object> listObject;
    /**
     * Colour applied to every row on bind; the constructor and updateSuggestionColor overwrite the
     * white starting value with the theme lookup.
     */
    private int textColor = Color.WHITE;
    private final Context mContext;

    public CustomSuggestionAdapter(Context context, ArrayList<String> listSuggestion, OnCustomSuggestionListener suggestionListener) {
        this.listSuggestion = listSuggestion;
        this.listObject = new ArrayList<>();
        this.suggestionListener = suggestionListener;
        this.mContext = context;
        String theme = PreferenceUtils.getInstance(mContext).getCurrentTheme(Constants.SELECTED_THEME);
        // Color.WHITE goes in twice as the fallback arguments, and the returned value is cast to
        // an int colour.
        this.textColor = (int) Constants.GetThemeDataNew(mContext, theme, Constants.THEME_DATA.SUGGESTION_TEXT_COLOR, null, null, Color.WHITE, Color.WHITE, null);
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggestion, null);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, final int position) {
        try {
            // Any exception while binding is swallowed, so that row keeps whatever it showed
            // before.
            final String suggestion = listSuggestion.get(position);
            holder.textSuggestion.setText(suggestion);
            holder.textSuggestion.setTextColor(this.textColor);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The position captured at bind time picks the object, and an index
                        // missing from listObject ends in the swallowed exception.
                        suggestionListener.onSelectSuggestion(listObject.get(position));
                    } catch (Exception ignored) {
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    public void updateSuggestionColor() {
        String theme = PreferenceUtils.getInstance(mContext).getCurrentTheme(Constants.SELECTED_THEME);
        textColor = (int) Constants.GetThemeDataNew(mContext, theme, Constants.THEME_DATA.SUGGESTION_TEXT_COLOR, null, null, Color.WHITE, Color.WHITE, null);
        notifyDataSetChanged();
    }

    public void clearData() {
        // Clears the same list object the adapter was given, so the caller's list is emptied too.
        this.listSuggestion.clear();
        this.notifyDataSetChanged();
    }

    public void setSuggestionsList(@NonNull ArrayList<String> mSuggestion, List<Object> appList) {

        // Both lists are swapped before one full redraw, so taps at each index keep matching the
        // text shown there.
        this.listSuggestion = mSuggestion;
        this.listObject = appList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return listSuggestion == null ? 0 : listSuggestion.size();
    }

    public void setSuggestionsList(ArrayList<Object> mSuggestion) {

    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        public TextView textSuggestion;

        /**
         * A lookup failure is only printed, which leaves textSuggestion null for this holder.
         */
        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            try {
                textSuggestion = itemView.findViewById(R.id.text_suggestion);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
