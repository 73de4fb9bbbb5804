/*
 * Supplies a RecyclerAdapter over InvestFinanceBean1.Result items whose rows are
 * InvestFinance3DetHolder1 instances, inflated from item_investfinancedet1 and given the Activity.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.InvestFinanceBean1;

public class InvestFinance3DetAdapter1 extends RecyclerAdapter<InvestFinanceBean1.Result> {
    private Activity context;

    public InvestFinance3DetAdapter1(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * Every view type gets the same holder and layout, so the list has a single row style.
     */
    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new InvestFinance3DetHolder1(context, parent, R.layout.item_investfinancedet1);
    }
}
