/*
 * Supplies a ViewPager with a fixed list of fragments: getItem returns the fragment at an index
 * and getCount is the list's size.
 */
package com.galtalio.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The pages of a tabbed screen, one fragment each. The fragments hear setUserVisibleHint when
 * their page is shown, which is when they load.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;

    @SuppressWarnings("deprecation")
    public MainViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        // Pages next to the current one are also created, so their views can be ready before they
        // are shown; these hint calls are what hold their loading back until then.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
