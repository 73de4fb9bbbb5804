/*
 * Feeds related-company entries to the shared RecyclerAdapter, ignoring viewType and building a
 * CorrelationComHolder2 on item_correlationcom2 for each row; the holder receives the Activity to
 * load logos and open the detail screen.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.CorrelationComBean;

/**
 * 关联企业
 */

public class CorrelationComAdapter2 extends RecyclerAdapter<CorrelationComBean.CorrelationCom> {
    private Activity context;

    public CorrelationComAdapter2(Activity context) {
        super(context);

        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new CorrelationComHolder2(context,parent, R.layout.item_correlationcom2);
    }

}
