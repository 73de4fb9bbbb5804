/*
 * Draws the status timeline of a trademark: each FlowItems entry shows a date and a step text. The
 * row at position 0 is highlighted with the active icon and blue text, while all later rows get
 * the inactive icon with grey dates and dark step text. The highlight depends only on position, so
 * the list order decides which step appears current.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.graphics.Color;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.TradeMarkDetailBean;

import java.util.List;

public class TradeMarkDetailAdapter1 extends CsbaoRecyclerBaseAdapter<TradeMarkDetailBean.TradeMarkDetail.FlowItems> {
    public TradeMarkDetailAdapter1(Activity context, List<TradeMarkDetailBean.TradeMarkDetail.FlowItems> datas, int layout_id) {
        super(context, datas, layout_id);
    }

    @Override
    public void convert(final CsbaoRecyclerViewHolder holder, TradeMarkDetailBean.TradeMarkDetail.FlowItems flowItems, final int position) {
        // Both branches set the icon and both colours, so a recycled row never keeps the highlight
        // from an earlier position.
        if(position==0){
            holder.setImageResource(R.id.iv_icon,R.mipmap.iv_sche_bg);
            holder.setTextColor(R.id.tv_content1, Color.parseColor("#5992FC"));
            holder.setTextColor(R.id.tv_content2, Color.parseColor("#5992FC"));
        }else {
            holder.setImageResource(R.id.iv_icon,R.mipmap.iv_sche_unbg);
            holder.setTextColor(R.id.tv_content1, Color.parseColor("#9EA6B0"));
            holder.setTextColor(R.id.tv_content2, Color.parseColor("#101733"));
        }
        holder.setText(R.id.tv_content1,flowItems.FlowDate);
        holder.setText(R.id.tv_content2,flowItems.FlowItem);
    }
}
