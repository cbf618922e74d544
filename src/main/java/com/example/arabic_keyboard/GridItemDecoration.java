package com.example.arabic_keyboard;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int mHorizontalSpacing = 10;
    private int mVerticalSpacing = 10;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Set position
        int position = parent.getChildPosition(view);

        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int itemCount = parent.getAdapter().getItemCount();
            int topRowCount = 1;
            // Set grid spacing
            // Centers the last row item
            if (position == itemCount - 1 && position % 2 == 0){
                // shifted right by a quarter of the row, so its half-row cell sits in the middle
                outRect.left = parent.getWidth() / 4 + mHorizontalSpacing;
                outRect.right = mHorizontalSpacing - parent.getWidth() / 4;
            }
            else{
                int totalSpanCount = layoutManager.getSpanCount();
                // Set only in this branch, so the lone-last-item case keeps a top row of one.
                topRowCount = totalSpanCount;
                int column = position % totalSpanCount;
                // Splits spacing so neighbouring cells share it; with 2 spans and 10 px, column 0
                // gets left 10 and right 5, column 1 gets left 5 and right 10.
                outRect.left = mHorizontalSpacing * (totalSpanCount - column) / totalSpanCount;
                outRect.right = mHorizontalSpacing * (column + 1) / totalSpanCount;
            }
            // Spacing from the top of box
            if (position < topRowCount)
                outRect.top = mVerticalSpacing;
            // Spacing from the bottom of box
            outRect.bottom = mVerticalSpacing;
        }
    }
}
