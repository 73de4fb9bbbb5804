/*
 * Supplies MyAgentHolder rows, inflated from item_myagent, to a RecyclerAdapter of MyAgentDatas,
 * and passes the Activity that each holder uses for its Glide image loads.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.MyAgentDatasBean;

public class MyAgentAdapter extends RecyclerAdapter<MyAgentDatasBean.MyAgentDatas> {

    private Activity context;

    public MyAgentAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new MyAgentHolder(context,parent, R.layout.item_myagent);
    }
}
