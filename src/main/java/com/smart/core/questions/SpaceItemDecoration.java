/*
 * Adds spacing for a three-column grid, giving every cell the same bottom gap and splitting the
 * side gaps by column.
 */
package com.smart.core.questions;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap size in the same units as outRect, which RecyclerView treats as pixels.
     */
    private int mSpace;


    public SpaceItemDecoration(int Space) {
        mSpace = Space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {

        parent.getChildAdapterPosition(view);
        // three columns: spacing is split between neighbouring items
        if (parent.getChildAdapterPosition(view) % 3 == 0) {
            outRect.bottom = mSpace;
            outRect.left = mSpace;
            outRect.right = mSpace / 3;
        } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
            outRect.bottom = mSpace;
            outRect.left = 2 * mSpace / 3;
            outRect.right = 2 * mSpace / 3;
        } else if (parent.getChildAdapterPosition(view) % 3 == 2) {
            outRect.bottom = mSpace;
            outRect.left = mSpace / 3;
            outRect.right = mSpace;
        }
    }
}
