/*
 * Supplies rows for BusiInfomationSearch entries. Data handling sits in the base RecyclerAdapter,
 * and each view holder is a BusiSearchHolder inflated from item_busisearch. The activity kept here
 * lets the holder start other activities.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.BusiInfomationSearchBean;

public class BusiSearchAdapter extends RecyclerAdapter<BusiInfomationSearchBean.BusiInfomationSearch> {
    private Activity context;
    public BusiSearchAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BusiSearchHolder(context, parent, R.layout.item_busisearch);
    }
}
