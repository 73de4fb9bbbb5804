/*
 * Creates MainChildFragment11Holder rows from item_mainchild1 for a RecyclerAdapter of
 * NewsListBean.DataBean items, and keeps the Activity so holders can load images and start the
 * details screen.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.NewsListBean;

public class MainChildAdapter11 extends RecyclerAdapter<NewsListBean.DataBean> {

    private Activity context;

    public MainChildAdapter11(Activity context) {
        super(context);

        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new MainChildFragment11Holder(context,parent, R.layout.item_mainchild1);
    }

}
