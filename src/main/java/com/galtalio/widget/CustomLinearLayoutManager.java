/*
 * RecyclerView asks these two methods before it scrolls or takes a drag. setScrollEnabled(false)
 * therefore stops both directions at once, and true restores the manager's normal behaviour.
 */
package com.galtalio.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** A LinearLayoutManager whose scrolling can be switched off, for lists inside a scrolling screen. */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // The super call keeps the orientation rule, so a vertical manager still never scrolls
        // sideways.
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
