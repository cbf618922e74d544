/*
 * Shows online theme categories as tappable text rows and highlights the row at selectedIndex with
 * one background drawable while the rest get another. A tap stores the tapped position, passes
 * that category's type to the ThemeCategoryClickListener, and then rebinds every row so the
 * highlight moves. The adapter uses the list reference it was given, and that list's size sets the
 * row count.
 */
package com.example.arabic_keyboard.onlinethames.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.arabic_keyboard.MyApplication;
import com.example.arabic_keyboard.R;
import com.example.arabic_keyboard.onlinethames.listners.ThemeCategoryClickListener;
import com.example.arabic_keyboard.onlinethames.models.CategoryOnline;

import java.util.ArrayList;

/**
 * Adapter for the horizontal list of online theme categories; exactly one row is highlighted, the
 * one at selectedIndex, which starts at 0 so the first category is highlighted before any tap.
 */
public class CategoryOnlineThemeAdapter extends RecyclerView.Adapter<CategoryOnlineThemeAdapter.ViewHolder> {
    private Context mContext;
    private MyApplication globV;
    private ThemeCategoryClickListener listener;

    ArrayList<CategoryOnline> mCategories;
    int selectedIndex = 0;

    public CategoryOnlineThemeAdapter(Context mContext, ArrayList<CategoryOnline> categories, ThemeCategoryClickListener listener) {
        this.mContext = mContext;
        this.mCategories = categories;
        // The cast requires the application object to be a MyApplication; any other application
        // class makes construction throw ClassCastException.
        globV = (MyApplication) mContext.getApplicationContext();
        this.listener = listener;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView catName;

        ViewHolder(View itemView) {
            super(itemView);
            catName = itemView.findViewById(R.id.tvCat);
        }
    }

    @NonNull
    @Override
    public CategoryOnlineThemeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryOnlineThemeAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_online_theme_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryOnlineThemeAdapter.ViewHolder holder, final int position) {
        holder.catName.setText(mCategories.get(position).getName());
        // Both branches set white text, so only the background marks the selection; with
        // selectedIndex 0, row 0 gets enable_btn_one and every other row gets disable_btn.
        if (selectedIndex == position) {
            holder.catName.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.catName.setBackgroundResource(R.drawable.enable_btn_one);
        } else {
            holder.catName.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.catName.setBackgroundResource(R.drawable.disable_btn);
        }


        // The lambda captures the position from bind time, which stays correct only because every
        // tap rebinds all rows.
        holder.catName.setOnClickListener(v -> {
            selectedIndex = position;
            listener.onCategoryClick(mCategories.get(position).getType());
            // A full refresh is what clears the previous row's highlight; refreshing only the
            // tapped row would leave two rows highlighted, since the old index is not kept.
            notifyDataSetChanged();

        });

    }


    @Override
    public int getItemCount() {
        return mCategories.size();
    }


}
