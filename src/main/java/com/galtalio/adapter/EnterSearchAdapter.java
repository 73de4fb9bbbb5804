/*
 * Shows company search suggestions, at most five rows. A row shows the company name only when the
 * record has a credit code. Tapping a row sends the company's name, legal representative, credit
 * code and start date to an On4StringListener. The record travels from binding to the click
 * through a view tag.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.BusiInfomationSearchBean2;
import com.galtalio.csbaointerface.On4StringListener;

import java.util.List;

public class EnterSearchAdapter extends CsbaoRecyclerBaseAdapter<BusiInfomationSearchBean2.BusiInfo> implements View.OnClickListener {

    private On4StringListener listener;

    public EnterSearchAdapter(Activity mContext, List<BusiInfomationSearchBean2.BusiInfo> mData, int mLayoutId, On4StringListener listener) {
        super(mContext, mData, mLayoutId);
        this.listener = listener;
    }

    @Override
    public void convert(CsbaoRecyclerViewHolder helper, BusiInfomationSearchBean2.BusiInfo item, int position) {
        // The name is written only when a credit code exists. Otherwise the row is blank, also
        // when it was recycled from another company.
        helper.setText(R.id.tv_enter, TextUtils.isEmpty(item.CreditCode) ? "" : item.Name);
        LinearLayout convertView = (LinearLayout) helper.getConvertView();
        convertView.setOnClickListener(this);
        // The drawable id serves only as a unique tag key; onClick reads the record back with the
        // same key.
        convertView.setTag(R.drawable.corners_white, item);

    }

    /**
     * Caps the list at five rows, so eight results show the first five and three results show all
     * three.
     */
    @Override
    public int getItemCount() {
        if (mDatas.size() > 5) {
            return 5;
        } else {
            return super.getItemCount();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
        // The tag set in convert gives back the tapped row's record, so the listener gets its four
        // fields in that fixed order.
        BusiInfomationSearchBean2.BusiInfo valueEntyty = (BusiInfomationSearchBean2.BusiInfo) v.getTag(R.drawable.corners_white);
        listener.onClick(valueEntyty.Name, valueEntyty.OperName, valueEntyty.CreditCode, valueEntyty.StartDate);
    }
}
