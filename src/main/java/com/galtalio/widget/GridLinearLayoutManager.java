/*
 * RecyclerView checks these methods before scrolling or taking a drag, so setScrollEnabled(false)
 * freezes the grid both ways while items still lay out in spanCount columns.
 */
package com.galtalio.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** A GridLayoutManager whose scrolling can be switched off, for grids inside a scrolling screen. */
public class GridLinearLayoutManager extends GridLayoutManager {
    private boolean scrollEnabled = true;

    public GridLinearLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // The super call keeps the grid's orientation rule when scrolling is on.
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
