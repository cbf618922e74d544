/*
 * Lists keyboard layouts, each with an image and a name, and ticks the row whose tag matches the
 * "keyboard_type" preference ("jeem_zaal" when unset). When the "intial" flag is true, a tap opens
 * HomeActivity and finishes the host activity without saving anything. Otherwise the tap saves the
 * row's tag, asks the application to re-apply the stored keyboard size, refreshes the other rows'
 * ticks, and toggles the soft keyboard.
 */
package com.example.arabic_keyboard.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.arabic_keyboard.MyApplication;
import com.example.arabic_keyboard.R;
import com.example.arabic_keyboard.activities.HomeActivity;
import com.example.arabic_keyboard.utils.Constants;
import com.example.arabic_keyboard.utils.KeyboardTypeModel;
import com.example.arabic_keyboard.utils.PreferenceUtils;

import java.util.ArrayList;

public class KeyboardTypeAdapter extends RecyclerView.Adapter<KeyboardTypeAdapter.MyViewHolder> {
    private final Activity mContext;

    private ArrayList<KeyboardTypeModel> mDataset;
    /**
     * Fetched once in the constructor and used on every tap to toggle the soft keyboard.
     */
    private InputMethodManager imm = null;

    public KeyboardTypeAdapter(Activity mContext, ArrayList<KeyboardTypeModel> mDataset) {

        this.mDataset = mDataset;
        this.mContext = mContext;
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView mItemView, mTypeStatus;
        LinearLayout cardView;
        TextView txtLayout;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemView = itemView.findViewById(R.id.keyboard_type_image);
            mTypeStatus = itemView.findViewById(R.id.imgBtnKeyboardType);
            txtLayout = itemView.findViewById(R.id.keyboard_type_text);
            cardView = itemView.findViewById(R.id.KeyboardTypeCardView);
        }
    }



    @Override
    public KeyboardTypeAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_keyboard_type, parent, false);

        return new KeyboardTypeAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        holder.mItemView.setImageResource(mDataset.get(position).getImageID());
        holder.txtLayout.setText(mDataset.get(position).getTypeName());

        // The preference is read on every bind, so rebinding a row is enough to update its tick
        // after a new selection.
        String selectedTag = PreferenceUtils.getInstance(mContext).getStringValue("keyboard_type", "jeem_zaal");

        if (selectedTag.equalsIgnoreCase(mDataset.get(position).getTag())) {
            holder.mTypeStatus.setImageResource(R.drawable.ic_selected);
        } else {
            holder.mTypeStatus.setImageResource(R.drawable.ic_notselected);
        }

        holder.cardView.setOnClickListener(view -> {
            boolean isInitial = PreferenceUtils.getInstance(mContext).getBoolanValue("intial", false);
            // While this flag is true, a tap only moves on to HomeActivity, and the tapped layout
            // is neither saved nor ticked.
            if (isInitial) {
                Intent intent = new Intent(mContext, HomeActivity.class);
                mContext.startActivity(intent);
                mContext.finish();

            } else {

                PreferenceUtils.getInstance(mContext).setValue("keyboard_type", mDataset.get(position).getTag());
                try {
                    // Re-applies the stored size (1 if none is saved), and any failure here is
                    // swallowed so the selection still completes.
                    int keyboardSize = PreferenceUtils.getInstance(mContext).getIntValue(Constants.KEYBOARD_SIZE_KEY, 1);
                    MyApplication globV = ((MyApplication) mContext.getApplicationContext());
                    globV.onUpdateKeyboardSize(keyboardSize, false);

                } catch (Exception ignored) {

                }
                // The tapped row is ticked directly, and every other row is rebound so it re-reads
                // the new tag and clears its tick.
                holder.mTypeStatus.setImageResource(R.drawable.ic_selected);
                for (int i = 0; i < mDataset.size(); i++) {
                    if (i != position) {
                        notifyItemChanged(i);
                    }
                }
                // Toggles the soft keyboard with these flags: shown if hidden, hidden if shown.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }


}
