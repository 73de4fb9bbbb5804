/*
 * Supplies the deal-record list, creating a DealRecordlsHolder for every row with the
 * item_dealrecord layout. It passes along the Activity and listener.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.CurrentActiCodeBean3;
import com.galtalio.csbaointerface.On2StringListener;

public class DealRecordAdapter extends RecyclerAdapter<CurrentActiCodeBean3.CurrentActiCode> {

    private Activity context;
    private On2StringListener listener;
    private String mType;

    public DealRecordAdapter(Activity context, On2StringListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;

    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // All view types share this one holder, so each row uses the same layout.
        return new DealRecordlsHolder(context, parent, R.layout.item_dealrecord, listener);
    }

}
