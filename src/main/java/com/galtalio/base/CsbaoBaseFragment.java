/*
 * Base for fragments that inflate one layout and set themselves up in onCreateView. initView,
 * setListener and getData run there in that order, with view already set before any of them.
 * context is the activity kept from onAttach, and the dialog and sign-in helpers go through it.
 */
package com.galtalio.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: inflates getLayoutId() into view, then runs initView, setListener
 * and getData. The loading dialog is the host screen's.
 */
public abstract class CsbaoBaseFragment extends Fragment implements View.OnClickListener {
    protected View view;
    protected Activity context;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void setListener();

    public abstract void getData();

    @Override
    public abstract void onClick(View v);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the fragment is attached to an activity; any other context type would throw a
        // ClassCastException here.
        this.context = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the returned view itself.
        view = inflater.inflate(getLayoutId(), container, false);
        initView();
        setListener();
        // getData runs each time the view is rebuilt, not once per fragment.
        getData();
        return view;
    }

    public void showLoadingDialog(String msg) {
        if (context instanceof CsbaoBaseActivity) {
            ((CsbaoBaseActivity) context).showLoadingDialog(msg);
        }
    }

    public void dismissLoadingDialog() {
        if (context instanceof CsbaoBaseActivity) {
            ((CsbaoBaseActivity) context).dismissLoadingDialog();
        }
    }

    /** Opens the login screen when no user is signed in, and then returns true. */
    public boolean toLogin() {
        return CsbaoBaseActivity.loginIfSignedOut(context);
    }
}
