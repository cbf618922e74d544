/*
 * RecyclerView row holder for a banner ad: it finds the ad FrameLayout once in the constructor,
 * exposes it through getAdView, and keeps a loaded flag that starts false.
 */
package com.example.arabic_keyboard;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BannerAdHolder extends RecyclerView.ViewHolder {

    public FrameLayout getAdView() {
        return adLayout;
    }
    FrameLayout adLayout;
    boolean loaded;

    public BannerAdHolder(@NonNull View itemView) {
        super(itemView);
        adLayout = itemView.findViewById(R.id.framelayoutAdsban);
        loaded = false;
    }
}
