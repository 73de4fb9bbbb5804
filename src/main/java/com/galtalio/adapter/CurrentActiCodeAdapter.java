/*
 * Supplies the current activation-code records list with one CurrentActiCodeHolder per row. It
 * passes its Activity and listener on so each row can read stored settings and report cancel taps.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.CurrentActiCodeBean3;
import com.galtalio.csbaointerface.OnStringAndPosListener;

public class CurrentActiCodeAdapter extends RecyclerAdapter<CurrentActiCodeBean3.CurrentActiCode> {
    private Activity context;
    private OnStringAndPosListener listener;

    public CurrentActiCodeAdapter(Activity context, OnStringAndPosListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder and item layout, so the list has one row style.
        return new CurrentActiCodeHolder(context, parent, R.layout.item_currentacticode, listener);
    }
}
