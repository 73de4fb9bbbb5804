package com.galtalio.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A fragment that inflates getLayoutId() into view, runs initEvent and getData, and calls
 * onLazyLoad once per view, the first time it is visible with that view ready.
 */
public abstract class CsbaoBaseLazyLoadFragment extends Fragment implements View.OnClickListener {
    protected View view;
    private boolean viewReady;
    private boolean loaded;

    public abstract int getLayoutId();

    public abstract void initEvent();

    public abstract void onLazyLoad();

    public abstract void getData();

    @Override
    public abstract void onClick(View v);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        initEvent();
        getData();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        loaded = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        if (!loaded && viewReady && getUserVisibleHint()) {
            loaded = true;
            onLazyLoad();
        }
    }
}
