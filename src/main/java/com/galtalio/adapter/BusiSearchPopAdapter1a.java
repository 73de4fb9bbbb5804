/*
 * Lists CsbaoAddress entries by their getXzqhmc text. Tapping a row sends that text, the two code
 * fields and the row position to an On3String1IntegerListener. convert stores the bean and the
 * position as two separate tags on the row's root LinearLayout, and onClick reads both back.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.CsbaoAddressBean;
import com.galtalio.csbaointerface.On3String1IntegerListener;

import java.util.List;

/**
 * 城市选择
 *
 */
public class BusiSearchPopAdapter1a extends CsbaoRecyclerBaseAdapter<CsbaoAddressBean.CsbaoAddress> implements View.OnClickListener{
    private On3String1IntegerListener listener;
    public BusiSearchPopAdapter1a(Activity context, List<CsbaoAddressBean.CsbaoAddress> listDatas, int itemLayoutId, On3String1IntegerListener listener) {
        super(context, listDatas, itemLayoutId);
        this.listener = listener;
    }

    @Override
    public void convert(CsbaoRecyclerViewHolder holder, CsbaoAddressBean.CsbaoAddress obj, int position) {
        holder.setText(R.id.tv_pro, obj.getXzqhmc());
        LinearLayout ll_alldata = (LinearLayout) holder.getConvertView();
        ll_alldata.setOnClickListener(this);
        ll_alldata.setTag(R.drawable.gif_tag, obj);
        // The position is the one at bind time; it is boxed into the tag here and unboxed with an
        // (int) cast in onClick.
        ll_alldata.setTag(R.drawable.sel_qq, position);
    }

    @Override
    public void onClick(View v) {
        CsbaoAddressBean.CsbaoAddress obj = (CsbaoAddressBean.CsbaoAddress)  v.getTag(R.drawable.gif_tag);
        int positon = (int) v.getTag(R.drawable.sel_qq);
        // The listener receives the name, getXzqhszDm, getXzqhzmDm and the position, in that
        // order.
        listener.onClick(obj.getXzqhmc(), obj.getXzqhszDm(), obj.getXzqhzmDm(),positon);
    }
}
