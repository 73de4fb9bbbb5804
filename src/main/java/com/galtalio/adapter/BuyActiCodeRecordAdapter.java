/*
 * Supplies rows for CurrentActiCode records. Data handling sits in the base RecyclerAdapter, and
 * each holder is a BuyActiCodeRecordHolder inflated from item_buyacticoderecord. The activity is
 * passed through to the holder.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.CurrentActiCodeBean3;

public class BuyActiCodeRecordAdapter extends RecyclerAdapter<CurrentActiCodeBean3.CurrentActiCode> {
    private Activity context;
    public BuyActiCodeRecordAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BuyActiCodeRecordHolder(context, parent, R.layout.item_buyacticoderecord);
    }
}
