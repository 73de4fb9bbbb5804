/*
 * Binds a plain list of strings, for example trademark flow entries, by putting each string into
 * the tv_content text view of its row with no click handling.
 */
package com.galtalio.adapter;

import android.app.Activity;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;

import java.util.List;

public class TradeMarkDetailAdapter2 extends CsbaoRecyclerBaseAdapter<String> {
    public TradeMarkDetailAdapter2(Activity context, List<String> datas, int layout_id) {
        super(context, datas, layout_id);
    }

    @Override
    public void convert(final CsbaoRecyclerViewHolder holder, String flows, final int position) {
        holder.setText(R.id.tv_content,flows);
    }
}
