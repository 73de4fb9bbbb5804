/*
 * Adapter for lists with one row layout. onCreateViewHolder inflates mLayoutId through the
 * activity's inflater into an RVHolder. onBindViewHolder passes that holder's
 * CsbaoRecyclerViewHolder, the item and its position to the subclass's convert. mDatas is the
 * caller's own list, so the caller's later changes show after a notify call.
 */
package com.galtalio.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A plain list adapter: each row inflates the given layout and is filled by convert through a
 * CsbaoRecyclerViewHolder.
 */
public abstract class CsbaoRecyclerBaseAdapter<T> extends RecyclerView.Adapter<RVHolder> {
    protected Activity mContext;
    protected List<T> mDatas;
    private int mLayoutId;

    public CsbaoRecyclerBaseAdapter(Activity context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
    }

    public CsbaoRecyclerBaseAdapter(Activity context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public abstract void convert(CsbaoRecyclerViewHolder holder, T item, int position);

    @Override
    public RVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mContext.getLayoutInflater().inflate(mLayoutId, parent, false);
        return new RVHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(RVHolder holder, int position) {
        convert(holder.getViewHolder(), mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return mDatas == null ? 0 : mDatas.size();
    }

    /** Shows the given list from now on. */
    public void resetData(List<T> datas) {
        // Takes the new list reference as is, then redraws every row.
        mDatas = datas;
        notifyDataSetChanged();
    }

    /** Opens the login screen when no user is signed in, and then returns true. */
    public boolean toLogin() {
        return CsbaoBaseActivity.loginIfSignedOut(mContext);
    }
}
