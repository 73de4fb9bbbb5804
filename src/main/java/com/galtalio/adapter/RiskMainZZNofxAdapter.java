/*
 * Binds ZzsNoFxBean items into rows made from the given item layout. Each row gets its title from
 * getZbmc, tishi text from getJgfxts, chufa text from getBsfx and yingdui text from getFxydfa.
 * onClick does nothing for any view, because its switch has only a default branch.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.RiskMainBean;

import java.util.List;

public class RiskMainZZNofxAdapter extends CsbaoRecyclerBaseAdapter<RiskMainBean.DataBean.ZzsNoFxBean> implements View.OnClickListener {

    private Context mContext;
    /**
     * Passes the list and item layout to the base adapter and keeps the activity as a Context.
     */
    public RiskMainZZNofxAdapter(Activity activity, List<RiskMainBean.DataBean.ZzsNoFxBean> data, int itemLayoutRid) {
        super(activity, data, itemLayoutRid);
        this.mContext = activity;

    }

    /**
     * Runs once for each bound row, and all four texts are rewritten, so a reused row shows only
     * the current item.
     */
    @Override
    public void convert(CsbaoRecyclerViewHolder holder, RiskMainBean.DataBean.ZzsNoFxBean item, int position) {

        TextView tv_title = holder.getTextView(R.id.tv_title);
        LinearLayout lin_tishi = holder.getLinearLayout(R.id.lin_tishi);
        TextView tv_tishi = holder.getTextView(R.id.tv_tishi);

        // None of the three rows has its visibility changed here, so lin_chufa shows whenever the
        // layout shows it.
        LinearLayout lin_chufa = holder.getLinearLayout(R.id.lin_chufa);
        TextView tv_chufa = holder.getTextView(R.id.tv_chufa);
        LinearLayout lin_yingdui = holder.getLinearLayout(R.id.lin_yingdui);
        TextView tv_yingdui = holder.getTextView(R.id.tv_yingdui);

        //标题
        tv_title.setText(item.getZbmc());

        //风险提示
        tv_tishi.setText(item.getJgfxts());

        //处罚方式
        tv_chufa.setText(item.getBsfx());
        // yingdui text comes from getFxydfa.
        tv_yingdui.setText(item.getFxydfa());


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

        }
    }
}
