/*
 * Supplies the income bill list and creates an IncomeBillHolder on the item_incombill layout for
 * every row.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.IncomeBillBean;

public class IncomeBillAdapter extends RecyclerAdapter<IncomeBillBean.IncomeBill> {

    private Activity context;

    public IncomeBillAdapter(Activity context) {
        super(context);
        this.context = context;

    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // One holder type serves every row; the Activity is passed through for the holder's own
        // use.
        return new IncomeBillHolder(context, parent, R.layout.item_incombill);
    }

}
