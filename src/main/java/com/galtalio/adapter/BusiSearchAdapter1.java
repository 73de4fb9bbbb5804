/*
 * Shows a list of strings with an icon and reports a tapped string to an OnStringAndPosListener.
 * convert stores the string as a tag on the row's root LinearLayout, and onClick reads it back.
 * onClick passes position 0 whichever row was tapped.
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

public class BusiSearchAdapter1 extends CsbaoRecyclerBaseAdapter<String> implements View.OnClickListener{

    private OnStringAndPosListener listener;
    public BusiSearchAdapter1(Activity context, List<String> listDatas, int itemLayoutId, OnStringAndPosListener listener) {
        super(context, listDatas, itemLayoutId);
        this.listener = listener;
    }

    @Override
    public void convert(CsbaoRecyclerViewHolder holder, String obj, int position) {
        // Only positions 0 and 1 get a remote icon; from position 2 on, convert leaves iv_icon as
        // it is.
        switch(position){
            case 0:
                holder.setImageIcon(mContext, R.id.iv_icon,
                        "https://co-image.qichacha.com/CompanyImage/181e23a3c35a6fc18450f03cc13bb03b.jpg?x-oss-process=image/resize,w_160");
                break;
            case 1:
                holder.setImageIcon(mContext, R.id.iv_icon,
                        "https://co-image.qichacha.com/CompanyImage/befe52d9753b511b6aef5e33fe00f97d.jpg?x-oss-process=image/resize,w_160");
                break;
        }
        holder.setText(R.id.tv_content1, obj);
        // The convert view is cast to LinearLayout, so the item layout given to this adapter needs
        // a LinearLayout root.
        LinearLayout ll_data = (LinearLayout) holder.getConvertView();
        ll_data.setTag(R.drawable.def_qq, obj);
        ll_data.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String obj = (String)v.getTag(R.drawable.def_qq);
        listener.onClick(obj, 0);
    }
}
