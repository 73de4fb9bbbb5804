/*
 * Supplies InvoiceHistoryListHolder rows, inflated from item_invoice_history_list, to a
 * RecyclerAdapter, and keeps the Activity so each holder can start a details screen from it.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.InvoiceHistoryListBean;

public class InvoiceHistoryListAdapter extends RecyclerAdapter<InvoiceHistoryListBean.DataBean> {

    private Activity context;

    public InvoiceHistoryListAdapter(Activity context) {
        super(context);

        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new InvoiceHistoryListHolder(context,parent, R.layout.item_invoice_history_list);
    }
}
