/*
 * Spaces grid items as a three-column layout from one space value. Outer edges get the full space
 * and inner edges split it, and every item gets the full space below.
 */
package com.smart.core.clockout;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;

    public SpaceItemDecoration(int space) {
        this.mSpace = space;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        recyclerView.getChildAdapterPosition(view);
        // With space 30, integer maths gives column 0 left 30 right 10, column 1 left 20 right 20,
        // and column 2 left 10 right 30. A view with no adapter position (-1) matches no branch,
        // because -1 % 3 is -1 in Java, so its offsets are left unchanged.
        if (recyclerView.getChildAdapterPosition(view) % 3 == 0) {//每行第一个item
            outRect.left = mSpace;
            outRect.bottom = mSpace;
            outRect.right = mSpace / 3;
        } else if (recyclerView.getChildAdapterPosition(view) % 3 == 1) {
            outRect.left = mSpace  * 2/3;
            outRect.bottom = mSpace;
            outRect.right =(mSpace  * 2)/3;
        } else if (recyclerView.getChildAdapterPosition(view) % 3 == 2) {
            outRect.left = mSpace / 3;
            outRect.bottom = mSpace;
            outRect.right = mSpace;
        }

    }
}
