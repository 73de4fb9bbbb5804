/*
 * Supplies a RecyclerAdapter over InvestFinanceBean2.Result items whose rows are
 * InvestFinanceHolder2 instances, inflated from item_investfinance2 and given the Activity.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.InvestFinanceBean2;

public class InvestFinanceAdapter2 extends RecyclerAdapter<InvestFinanceBean2.Result> {
    private Activity context;

    public InvestFinanceAdapter2(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * All view types share one holder and one layout.
     */
    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new InvestFinanceHolder2(context, parent, R.layout.item_investfinance2);
    }
}
