/*
 * Feeds a ViewPager from a fragment list that setData can swap out, pairing each position with a
 * title and an id string. getItemPosition returns POSITION_NONE, and each fragment instance gets
 * its own item id. Together these make every page be rebuilt after a swap instead of reusing
 * fragments the FragmentManager already holds.
 */
package com.galtalio.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态增加Fragment
 */
public class PagerAdapter extends FragmentPagerAdapter {
    private List<String> titleList;
    private ArrayList<Fragment> fragmentList;
    private List<String> idList;

    public PagerAdapter(FragmentManager fm, List<String> titleList, ArrayList<Fragment> fragmentList, List<String> idList) {
        super(fm);
        this.titleList = titleList;
        this.fragmentList = fragmentList;
        this.idList = idList;

    }

    /**
     * Replaces all three lists and triggers a rebuild of every page.
     */
    public void setData(List<String> titleList, ArrayList<Fragment> fragmentList, List<String> idList) {
        this.titleList = titleList;
        this.fragmentList = fragmentList;
        this.idList = idList;
        notifyDataSetChanged();
    }

    /**
     * FragmentPagerAdapter finds existing fragments by a tag built from this id, so a new fragment
     * instance at the same position gets a fresh tag.
     */
    @Override
    public long getItemId(int position) {
        // 获取当前fragment的hashcode来作为该fragment的id
        return fragmentList.get(position).hashCode();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment;
        Bundle bundle = new Bundle();
        // Positions past the end of idList reuse its last id and its last position; idList must
        // not be empty.
        if (idList.size() <= position && idList.size() > 0) {
            bundle.putString("po", idList.get(idList.size() - 1));
            fragment = (Fragment) super.instantiateItem(container, idList.size() - 1);
        } else {
            bundle.putString("po", idList.get(position));
            fragment = (Fragment) super.instantiateItem(container, position);
        }
        // The id reaches the fragment as its "po" argument.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same clamping as instantiateItem: positions past the end get the last title.
        if (titleList.size() <= position) {
            return titleList.get(titleList.size() - 1);
        } else {
            return titleList.get(position);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
