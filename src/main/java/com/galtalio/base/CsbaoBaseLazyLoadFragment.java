/*
 * Fills in BaseLazyLoadFragment's initView by inflating getLayoutId() and keeping the root in
 * view. Its onCreateView runs the parent's sequence, initView then initEvent, and then getData,
 * all before onLazyLoad can fire.
 */
package com.galtalio.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A lazy fragment that inflates getLayoutId() into view and runs getData after initEvent;
 * onLazyLoad runs as in BaseLazyLoadFragment.
 */
public abstract class CsbaoBaseLazyLoadFragment extends BaseLazyLoadFragment implements View.OnClickListener {
    protected View view;

    public abstract int getLayoutId();

    public abstract void getData();

    @Override
    public abstract void onClick(View v);

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(getLayoutId(), container, false);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // getData runs on every view creation whether or not the page is visible; work that should
        // wait until the page shows belongs in onLazyLoad.
        getData();
        return root;
    }
}
