/*
 * A ViewPager subclass with no overrides, so it behaves exactly as ViewPager; the constructors
 * serve creation in code and inflation from a layout.
 */
package com.galtalio.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pager of the tabbed screens. */
public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
