/*
 * Adds nothing to RecyclerView; its two constructors cover creation in code and inflation from a
 * layout, which passes the attributes.
 */
package com.galtalio.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The RecyclerView that the screens' layouts name. */
public class MyRecyclerView extends RecyclerView {
    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
