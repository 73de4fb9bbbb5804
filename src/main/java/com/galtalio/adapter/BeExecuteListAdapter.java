/*
 * Creates a BeExecuteListHolder for each row of a BeExecuteListBean.Result list, inflating
 * item_beexecutelist and handing on the Activity and the text to highlight.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.BeExecuteListBean;

public class BeExecuteListAdapter extends RecyclerAdapter<BeExecuteListBean.Result> {
    private Activity context;
    private String specifiedText;

    public BeExecuteListAdapter(Activity context, String specifiedText) {
        super(context);
        this.context = context;
        this.specifiedText = specifiedText;
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout and holder.
        return new BeExecuteListHolder(context, parent, R.layout.item_beexecutelist, specifiedText);
    }

}
