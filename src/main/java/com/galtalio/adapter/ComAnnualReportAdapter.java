/*
 * Lists annual report years, one per row, and reports a tapped row to the OnStringAndPosListener
 * given at construction as its year string and position. The adapter itself is the click listener
 * for every row. So convert stores the row's bean and position on the row view, and onClick reads
 * them back.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.ComAnnualReportBean;
import com.galtalio.csbaointerface.OnStringAndPosListener;

import java.util.List;

public class ComAnnualReportAdapter extends CsbaoRecyclerBaseAdapter<ComAnnualReportBean.ResultBean> implements View.OnClickListener {

    private OnStringAndPosListener listener;

    public ComAnnualReportAdapter(Activity context, List<ComAnnualReportBean.ResultBean> dataList, int layoutResId, OnStringAndPosListener listener) {
        super(context, dataList, layoutResId);

        this.listener = listener;
    }

    @Override
    public void convert(CsbaoRecyclerViewHolder holder, ComAnnualReportBean.ResultBean mData, int position) {
        holder.setText(R.id.tv_content, mData.getYear());
        LinearLayout linearLayout = (LinearLayout) holder.getConvertView();

        // The drawable ids serve only as unique keys for View.setTag(int, Object); onClick must
        // read the values back with the same two ids.
        linearLayout.setTag(R.drawable.dialog_custom_bg, mData);
        linearLayout.setTag(R.drawable.def_qq, position);
        linearLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ComAnnualReportBean.ResultBean mData = (ComAnnualReportBean.ResultBean) v.getTag(R.drawable.dialog_custom_bg);
        int pos = (int) v.getTag(R.drawable.def_qq);

        listener.onClick(mData.getYear(), pos);
    }

}
