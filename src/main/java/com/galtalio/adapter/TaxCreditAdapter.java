/*
 * Lists yearly tax credit ratings as rows that can be expanded or collapsed. convert shows or
 * hides each row's details from ocFlag and stores the bean and its position on the ll_tips
 * control. onClick reads both back and asks the On2IntegerListener to flip the state. The adapter
 * only reports the request; the listener is expected to change ocFlag and refresh the list.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.View;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.TaxCreditBean;
import com.galtalio.csbaointerface.On2IntegerListener;

import java.util.List;

public class TaxCreditAdapter extends CsbaoRecyclerBaseAdapter<TaxCreditBean.TaxCredit> implements View.OnClickListener {
    private On2IntegerListener listener;

    public TaxCreditAdapter(Activity context, List<TaxCreditBean.TaxCredit> datas, int layout_id
                                  , On2IntegerListener listener) {
        super(context, datas, layout_id);
        this.listener = listener;
    }

    @Override
    public void convert(final CsbaoRecyclerViewHolder holder, TaxCreditBean.TaxCredit taxCredit, final int position) {
        // ocFlag 1 means expanded, so ll_content is shown; any other value hides it.
        if(taxCredit.ocFlag==1){
            holder.setVisible(R.id.ll_content,true);
        }else {
            holder.setVisible(R.id.ll_content,false);
        }
        // The title appends "税务评级" (tax rating) to the year, for example 2020 becomes "2020税务评级".
        holder.setText(R.id.tv_title,taxCredit.Year+"税务评级");
        holder.setText(R.id.tv_content1,taxCredit.Level);
        holder.setText(R.id.tv_content2,taxCredit.No);
        holder.setText(R.id.tv_content3,taxCredit.Org);
        holder.setOnClickListener(R.id.ll_tips,this);
        // Two tags share one view under separate resource-id keys: the bean under sel_qq and the
        // adapter position under sel.
        holder.setTag(R.id.ll_tips,R.drawable.sel_qq,taxCredit);
        holder.setTag(R.id.ll_tips,R.drawable.sel,position);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_tips:
                TaxCreditBean.TaxCredit taxCredit = (TaxCreditBean.TaxCredit)v.getTag(R.drawable.sel_qq);
                int position = (int) v.getTag(R.drawable.sel);
                // The first argument is the requested new state: an expanded row (1) asks for 2
                // and a collapsed row (2) asks for 1. Any other ocFlag value sends nothing.
                switch (taxCredit.ocFlag){
                    case 1:
                        listener.onClick(2,position);
                        break;
                    case 2:
                        listener.onClick(1,position);
                        break;
                }
                break;
            default:
                break;
        }
    }
}
