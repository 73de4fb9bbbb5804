/*
 * Supplies TaxMakeBillListHolder rows to the generic RecyclerAdapter. Every view type gets the
 * same item_taxmakebilllist layout and the shared TaxMakeBillListInterface, so row taps reach the
 * screen through that listener instead of through a cast of the activity.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.TaxMakeBillListBean;
import com.galtalio.csbaointerface.TaxMakeBillListInterface;

public class TaxMakeBillListAdapter extends RecyclerAdapter<TaxMakeBillListBean.DataBean> {

    private Activity context;

    private TaxMakeBillListInterface mListener;

    public TaxMakeBillListAdapter(Activity context,TaxMakeBillListInterface mListener) {
        super(context);
        this.context = context;
        this.mListener = mListener;
    }
    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so this adapter supports only one kind of row.
        return new TaxMakeBillListHolder(context, parent, R.layout.item_taxmakebilllist, mListener);
    }
}
