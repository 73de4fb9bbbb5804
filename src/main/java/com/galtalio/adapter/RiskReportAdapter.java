/*
 * Lists report entries. Each row shows a title chosen by the isUpload flag, the report's
 * createTime and a preview button. Tapping preview hands that row's reportUrl to the listener.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.View;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.RiskReportBean;
import com.galtalio.csbaointerface.OnStringAndPosListener;

import java.util.List;

public class RiskReportAdapter extends CsbaoRecyclerBaseAdapter<RiskReportBean.RiskReport.Report> implements View.OnClickListener {

    private OnStringAndPosListener listener;
    /**
     * Starts at 0 until setIsUpload is called.
     */
    private int isUpload;

    public RiskReportAdapter(Activity activity, List<RiskReportBean.RiskReport.Report> data, int itemLayoutRid, OnStringAndPosListener listener) {
        super(activity, data, itemLayoutRid);

        this.listener = listener;


    }

    @Override
    public void convert(CsbaoRecyclerViewHolder holder, RiskReportBean.RiskReport.Report item, int position) {

        // Any value other than 1, including the default 0, picks the demo-report title; only 1
        // picks the plain report title.
        if (isUpload != 1) {
            holder.setText(R.id.tv_remark, "涉税风险演示报告" ) ;
        } else {
            holder.setText(R.id.tv_remark, "涉税风险报告" ) ;
        }

        holder.setText(R.id.tv_time, item.createTime ) ;

        holder.setOnClickListener(R.id.tv_preview, this);
        // The row's item is stored under the key R.drawable.arrow_down, and onClick must read it
        // back with the same key.
        holder.setTag(R.id.tv_preview, R.drawable.arrow_down, item);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_preview) {

            RiskReportBean.RiskReport.Report item = (RiskReportBean.RiskReport.Report) v.getTag(R.drawable.arrow_down);
            // The position argument is always 0, so the listener gets only the URL.
            listener.onClick(item.reportUrl, 0);

        }
    }


    /**
     * Only stores the flag; rows already on screen keep their old title until they are bound
     * again.
     */
    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;


    }
}
