/*
 * Supplies trademark search result rows to the generic RecyclerAdapter. Every view type is created
 * as a TradeMarkSearchHolder using the item_trademarksearch layout and the activity passed in at
 * construction.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.IntelPropertyBean1;

public class TradeMarkSearchAdapter extends RecyclerAdapter<IntelPropertyBean1.Result> {

    private Activity context;

    public TradeMarkSearchAdapter(Activity context) {
        super(context);
        this.context = context;
    }
    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new TradeMarkSearchHolder(context, parent, R.layout.item_trademarksearch);
    }
}
