/*
 * Adapter over a fixed list of views, where each page's key object is the view itself. A view is
 * added to the pager when its page is needed and removed when it is paged away. The list is held
 * by reference, so any change to it must be followed by notifyDataSetChanged.
 */
package com.galtalio.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** Pages that are ready-made views. */
public class ViewPagerAdatper extends PagerAdapter {
    private final List<View> views;

    public ViewPagerAdatper(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so the same View must not appear twice in the list.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
