/*
 * Lists plain strings. A tap sends the tapped string, an empty second string and the row position
 * to an On2String1IntegerListener. The position and the text are stored as two tags on the row's
 * root LinearLayout in convert and read back in onClick.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.csbaointerface.On2String1IntegerListener;

import java.util.List;

public class BusiSearchPopAdapter1b extends CsbaoRecyclerBaseAdapter<String> implements View.OnClickListener{
    private On2String1IntegerListener listener;
    public BusiSearchPopAdapter1b(Activity context, List<String> listDatas, int itemLayoutId, On2String1IntegerListener listener) {
        super(context, listDatas, itemLayoutId);
        this.listener = listener;
    }

    @Override
    public void convert(CsbaoRecyclerViewHolder holder, String obj, int position) {
        holder.setText(R.id.tv_pro, obj);
        LinearLayout ll_alldata = (LinearLayout) holder.getConvertView();
        ll_alldata.setOnClickListener(this);
        // The drawable ids only serve as distinct tag keys. The int position is boxed here and
        // cast back with (int) in onClick, so both keys must stay as they are in both methods.
        ll_alldata.setTag(R.drawable.gif_tag, position);
        ll_alldata.setTag(R.drawable.audio_placeholder, obj);
    }

    @Override
    public void onClick(View v) {
        int position = (int)  v.getTag(R.drawable.gif_tag);
        String obj = (String) v.getTag(R.drawable.audio_placeholder);
        listener.onClick(obj, "", position);
    }
}
