/*
 * Spaces items of a three-column grid: every item gets a top gap, and only the second and third
 * columns get a left gap. The left edge of the grid therefore stays flush.
 */
package com.galtalio.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceGridItemDecoration3 extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceGridItemDecoration3(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        outRect.top = space;

        // The column comes from the layout position modulo 3. For example, position 4 gives 1, the
        // middle column, so it gets a left gap of space; positions 0 and 3 get none.
        if (parent.getChildLayoutPosition(view) % 3 == 0) {
            outRect.left = 0;
        }else {
            outRect.left = space;
        }
        if(parent.getChildLayoutPosition(view) % 3 == 2){
            outRect.right = 0;
        }
    }
}
