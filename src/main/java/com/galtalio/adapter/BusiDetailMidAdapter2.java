/*
 * Binds key-personnel entries into recycler rows, showing a first-character icon, the name and the
 * job in gray #9EA6B0. Each bind stores the entry on the row view under a resource-id key, and
 * onClick reads it back. Every tap goes by the stored "vipType" setting: "0" calls the listener
 * with two empty strings, and "1" opens the related-companies screen with searchKey and the
 * person's name. Unlike the shareholder list, there is no company-detail path.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.BusiInfomationDetailBean;
import com.galtalio.csbaointerface.On2StringListener;
import com.galtalio.ui.main.CorrelationComActivity2;
import com.galtalio.util.InfoConfig;

import java.util.List;

/**
 * 主要人员
 */

public class BusiDetailMidAdapter2 extends CsbaoRecyclerBaseAdapter<BusiInfomationDetailBean.Employees> implements View.OnClickListener {

    private On2StringListener listener;

    private String searchKey;
    private int vipType;

    public BusiDetailMidAdapter2(Activity context, List<BusiInfomationDetailBean.Employees> datas, int layoutResId, On2StringListener listener) {
        super(context, datas, layoutResId);

        this.listener = listener;
    }

    @Override
    public void convert(CsbaoRecyclerViewHolder holder, BusiInfomationDetailBean.Employees employees, int position) {

        // The first row hides space_view and later rows show it; both are set because holders are
        // reused.
        if (position == 0) {
            holder.setVisible(R.id.space_view, false);
        } else {
            holder.setVisible(R.id.space_view, true);
        }

        // A name such as "李四" gives the icon "李". A null or empty name clears the icon and the
        // name text.
        if (!TextUtils.isEmpty(employees.Name)) {
            holder.setText(R.id.tv_icon, employees.Name.substring(0, 1));
        } else {
            holder.setText(R.id.tv_icon, "");
            holder.setText(R.id.tv_content1, "");
        }
        // Both branches write a non-empty name to tv_content1, so the comparison does not change
        // what is shown.
        if (TextUtils.equals(employees.Name, "自然人股东")) {
            if (!TextUtils.isEmpty(employees.Name)) {
                holder.setText(R.id.tv_content1, employees.Name);
            }
        } else {
            if (!TextUtils.isEmpty(employees.Name)) {
                holder.setText(R.id.tv_content1, employees.Name);
            }
        }

        holder.setText(R.id.tv_content2, employees.Job);
        // The job text color is set on every bind, so a reused row always gets the gray.
        holder.setTextColor(R.id.tv_content2, Color.parseColor("#9EA6B0"));

        LinearLayout item = (LinearLayout) holder.getConvertView();
        item.setTag(R.drawable.dialog_custom_bg, employees);
        item.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            default:

                // A missing setting falls back to "", and any value other than "0" or "1" makes
                // the tap do nothing.
                switch (InfoConfig.getData(mContext, "vipType", "")) {

                    case "0":
                        listener.onClick("","");
                        break;

                    case "1":
                        // The entry is read from the row tag only in the "1" case, using the key
                        // set in convert.
                        BusiInfomationDetailBean.Employees employees = (BusiInfomationDetailBean.Employees) v.getTag(R.drawable.dialog_custom_bg);

                        Intent intent = new Intent(mContext, CorrelationComActivity2.class);
                        // searchKey stays null until setSearchKey has been called.
                        intent.putExtra("searchKey", searchKey);
                        intent.putExtra("personName", employees.Name);
                        mContext.startActivity(intent);
                        break;
                }

                break;
        }
    }

    /**
     * Sets the value sent as the "searchKey" extra with each person's name.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
