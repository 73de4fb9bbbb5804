/*
 * Feeds JudgmentListHolder rows from item_judgmentlist to a RecyclerAdapter, and hands each new
 * holder the Activity and the specifiedText given to the constructor, so every row's title is
 * processed against the same text.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.JudgmentListBean;

public class JudgmentListAdapter extends RecyclerAdapter<JudgmentListBean.JudgmentList> {

    private Activity context;
    private String specifiedText;

    public JudgmentListAdapter(Activity context,String specifiedText) {
        super(context);

        this.context = context;
        this.specifiedText = specifiedText;
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new JudgmentListHolder(context,parent, R.layout.item_judgmentlist,specifiedText);
    }


}
