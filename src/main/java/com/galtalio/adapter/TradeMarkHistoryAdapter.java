/*
 * Shows previously used trademark search strings. Each row's root stores its string under a
 * resource-id tag, and a tap sends that string back through OnStringAndPosListener.onClick. The
 * position argument is always passed as 0, not the row index.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.csbaointerface.OnStringAndPosListener;

import java.util.List;

public class TradeMarkHistoryAdapter extends CsbaoRecyclerBaseAdapter<String> implements View.OnClickListener {
    private OnStringAndPosListener listener;

    public TradeMarkHistoryAdapter(Activity context, List<String> datas, int layout_id
            , OnStringAndPosListener listener) {
        super(context, datas, layout_id);
        this.listener = listener;
    }

    @Override
    public void convert(final CsbaoRecyclerViewHolder holder, String s, final int position) {
        holder.setText(R.id.tv_content,s);

        // The cast assumes a LinearLayout root. The tag carries the row text to onClick so the
        // shared listener can tell the rows apart.
        LinearLayout linearLayout = (LinearLayout) holder.getConvertView();
        linearLayout.setTag(R.drawable.dialog_custom_bg,s);
        linearLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
        String s = (String)v.getTag(R.drawable.dialog_custom_bg);
        listener.onClick(s,0);
    }
}
