/*
 * Delays a fragment's loading until its view exists and the user-visible hint is true.
 * onViewCreated and setUserVisibleHint each call lazyLoad, which fires onLazyLoad only when both
 * flags allow it and it has not yet fired. onDestroyView resets both flags, so a rebuilt view
 * loads again. The loading-dialog helpers forward to the host activity and do nothing under any
 * other host.
 */
package com.galtalio.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A fragment whose initView builds its view; initEvent follows, and onLazyLoad runs once per view,
 * the first time it is visible with its view ready. The loading dialog is the host screen's.
 */
public abstract class BaseLazyLoadFragment extends Fragment {
    /**
     * Set only in onViewCreated, so onLazyLoad never runs against a missing view, for example when
     * the hint arrives before the view is built.
     */
    private boolean viewReady;
    /**
     * Stops a second load when the hint turns visible again for the same view.
     */
    private boolean loaded;

    public abstract View initView(LayoutInflater inflater, ViewGroup container);

    public abstract void initEvent();

    public abstract void onLazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initView(inflater, container);
        initEvent();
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
        // The hint can arrive before the view exists; lazyLoad then waits, and onViewCreated tries
        // again once the view is ready.
        lazyLoad();
    }

    private void lazyLoad() {
        if (!loaded && viewReady && getUserVisibleHint()) {
            loaded = true;
            onLazyLoad();
        }
    }

    public void showLoadingDialog(String msg) {
        if (getActivity() instanceof CsbaoBaseActivity) {
            ((CsbaoBaseActivity) getActivity()).showLoadingDialog(msg);
        }
    }

    public void dismissLoadingDialog() {
        if (getActivity() instanceof CsbaoBaseActivity) {
            ((CsbaoBaseActivity) getActivity()).dismissLoadingDialog();
        }
    }
}
