/*
 * Supplies a RecyclerAdapter over InvestFinanceBean3.Result items whose rows are
 * InvestFinanceHolder3 instances, inflated from item_investfinance3 and given the Activity.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.InvestFinanceBean3;

public class InvestFinanceAdapter3 extends RecyclerAdapter<InvestFinanceBean3.Result> {
    private Activity context;

    public InvestFinanceAdapter3(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * All view types share one holder and one layout.
     */
    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new InvestFinanceHolder3(context, parent, R.layout.item_investfinance3);
    }
}
