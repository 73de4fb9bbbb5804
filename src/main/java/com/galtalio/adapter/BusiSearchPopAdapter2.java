/*
 * Lists strings in rows whose root view is a TextView. A tap reads the string back from its tag
 * and sends it, an empty string and 0 to the listener. The receiver gets the same position value 0
 * for every row.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.csbaointerface.On2String1IntegerListener;

import java.util.List;

public class BusiSearchPopAdapter2 extends CsbaoRecyclerBaseAdapter<String> implements View.OnClickListener{
    private On2String1IntegerListener listener;
    public BusiSearchPopAdapter2(Activity context, List<String> listDatas, int itemLayoutId, On2String1IntegerListener listener) {
        super(context, listDatas, itemLayoutId);
        this.listener = listener;
    }

    @Override
    public void convert(CsbaoRecyclerViewHolder holder, String obj, int position) {
        holder.setText(R.id.tv_time, obj);
        // The cast requires the item layout's root to be a TextView; a different root type throws
        // ClassCastException here.
        TextView tv = (TextView) holder.getConvertView();
        tv.setOnClickListener(this);
        tv.setTag(R.drawable.sel_qq, obj);
    }

    @Override
    public void onClick(View v) {
        String dateString = (String)  v.getTag(R.drawable.sel_qq);
        listener.onClick(dateString, "", 0);
    }
}
