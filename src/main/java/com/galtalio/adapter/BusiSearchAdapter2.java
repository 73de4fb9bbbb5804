/*
 * Lists String3Bean items, loading str3 as the icon through setGlideImage and showing str1 as
 * text. Tapping a row returns all three strings to the On3StringListener. The bean travels from
 * convert to onClick as a tag under R.drawable.def_qq on the row's root LinearLayout.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.On3StringListener;
import com.galtalio.bean.String3Bean;

import java.util.List;

public class BusiSearchAdapter2 extends CsbaoRecyclerBaseAdapter<String3Bean> implements View.OnClickListener{
    private On3StringListener listener;

    public BusiSearchAdapter2(Activity context, List<String3Bean> listDatas, int itemLayoutId, On3StringListener listener) {
        super(context, listDatas, itemLayoutId);
        this.listener = listener;
    }

    @Override
    public void convert(CsbaoRecyclerViewHolder holder, String3Bean obj, int position) {
        holder.setGlideImage(mContext, R.id.iv_icon, obj.str3);
        holder.setText(R.id.tv_content1, obj.str1);
        LinearLayout ll_data = (LinearLayout) holder.getConvertView();
        ll_data.setTag(R.drawable.def_qq, obj);
        ll_data.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String3Bean obj = (String3Bean)v.getTag(R.drawable.def_qq);
        // The listener receives str1, str2 and str3 in that order, the same order they are stored
        // in the bean.
        listener.onClick(obj.str1, obj.str2, obj.str3);
    }
}
