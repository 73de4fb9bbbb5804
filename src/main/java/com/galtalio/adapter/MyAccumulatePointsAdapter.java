/*
 * Binds point ledger rows through CsbaoRecyclerBaseAdapter: each row shows the cleaned remark, the
 * creation time with dots in place of dashes, and the amount signed by its direction.
 */
package com.galtalio.adapter;

import android.app.Activity;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.MyAccumulatePointsDetBean;

import java.util.List;

public class MyAccumulatePointsAdapter extends CsbaoRecyclerBaseAdapter<MyAccumulatePointsDetBean.MyAccumulatePointsDet> {

    private Activity context;

    public MyAccumulatePointsAdapter(Activity context, List<MyAccumulatePointsDetBean.MyAccumulatePointsDet> data, int layoutId) {
        super(context, data, layoutId);

    }

    @Override
    public void convert(CsbaoRecyclerViewHolder holder, MyAccumulatePointsDetBean.MyAccumulatePointsDet myAccumulatePointsDet, int position) {
        // When the remark contains "|", the text before the first bar is joined to the text after
        // the last bar and everything between is dropped: "A|x|B" gives "AB", and "A|B" also gives
        // "AB" because the first and last bar are the same bar.
        if(myAccumulatePointsDet.remark.contains("|")){
            holder.setText(R.id.tv_content1,myAccumulatePointsDet.remark.substring(0,myAccumulatePointsDet.remark.indexOf("|"))+myAccumulatePointsDet.remark.substring(myAccumulatePointsDet.remark.lastIndexOf("|")+1));
        }else{
            holder.setText(R.id.tv_content1,myAccumulatePointsDet.remark);
        }
        holder.setText(R.id.tv_content2,myAccumulatePointsDet.createTime.replace("-","."));
        // A direction of 0 prefixes a minus and 1 prefixes a plus; any other value leaves
        // tv_content3 untouched.
        switch(myAccumulatePointsDet.direction){
            case 0:
                holder.setText(R.id.tv_content3,"-"+myAccumulatePointsDet.amount);
                break;
            case 1:
                holder.setText(R.id.tv_content3,"+"+myAccumulatePointsDet.amount);
                break;
        }
    }
}
