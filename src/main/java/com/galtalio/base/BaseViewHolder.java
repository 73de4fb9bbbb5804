/*
 * Generic row holder whose hooks are empty until a subclass overrides them. It either wraps an
 * existing view or inflates a layout against the parent without attaching it. findViewById returns
 * whatever view type the caller assigns the result to.
 */
package com.galtalio.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a RecyclerAdapter. The adapter calls onInitializeView once the holder is built, setData
 * on each bind and onItemViewClick when the row is tapped.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public void onInitializeView() {
    }

    public void setData(T data) {
    }

    public void onItemViewClick(T data) {
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        // The cast is unchecked, so a wrong target type fails with a ClassCastException at the
        // caller's assignment.
        return (V) itemView.findViewById(id);
    }

    /** Opens the login screen when no user is signed in, and then returns true. */
    public boolean toLogin(Activity activity) {
        return CsbaoBaseActivity.loginIfSignedOut(activity);
    }
}
