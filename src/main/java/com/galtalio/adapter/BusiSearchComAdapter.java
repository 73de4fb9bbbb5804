/*
 * Supplies rows that pair a person (opername) with a nested list of companies. Each holder is a
 * BusiSearchComHolder inflated from item_busisearchcom. Every holder gets the same activity and
 * On2StringListener, and passes the listener on to its nested company adapter.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.IncludeJsonBean3;
import com.galtalio.csbaointerface.On2StringListener;

public class BusiSearchComAdapter extends RecyclerAdapter<IncludeJsonBean3.IncludeJson2> {
    private Activity context;
    private On2StringListener listener;
    public BusiSearchComAdapter(Activity context, On2StringListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BusiSearchComHolder(context, parent, R.layout.item_busisearchcom, listener);
    }
}
