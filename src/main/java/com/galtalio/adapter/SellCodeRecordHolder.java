/*
 * Shows one sell-code record in five text views. onInitializeView looks the views up, and setData
 * fills them from the record's company name, deal amount, total price, buyer phone and modify
 * time. A blank company name falls back to a fixed label, and the other blank fields are cleared.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.bean.SellCodeRecordBean;

public class SellCodeRecordHolder extends BaseViewHolder<SellCodeRecordBean.SellCodeRecord> {

    private Activity context;
    private TextView tv_content1,tv_content2,tv_content3,tv_content4,tv_content5;

    /**
     * The activity is kept but not read in setData.
     */
    public SellCodeRecordHolder(Activity context, ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
        this.context = context;

    }

    @Override
    public void setData(SellCodeRecordBean.SellCodeRecord data) {
        super.setData(data);

        // TextUtils.isEmpty is true for both null and "", so either case shows the fixed fallback
        // label instead of a company name.
        if (!TextUtils.isEmpty(data.getInCompanyName())) {
            tv_content1.setText(data.getInCompanyName());
        } else {
            tv_content1.setText("个人");

        }
        // The remaining fields are written when non-empty and cleared otherwise, so a reused
        // holder keeps no text from a previous record.
        if (!TextUtils.isEmpty(data.getDealAmount())) {
            tv_content2.setText(data.getDealAmount());
        } else {
            tv_content2.setText("");
        }

        // The price text is shown with a yuan sign in front; for example, "12.50" becomes
        // "¥12.50".
        if (!TextUtils.isEmpty(data.getTotalPrice())) {
            tv_content3.setText("¥"+data.getTotalPrice());
        } else {
            tv_content3.setText("");
        }
        if (!TextUtils.isEmpty(data.getInUserPhone())) {
            tv_content4.setText(data.getInUserPhone());
        } else {
            tv_content4.setText("");
        }
        if (!TextUtils.isEmpty(data.getModifyTime())) {
            tv_content5.setText(data.getModifyTime());
        } else {
            tv_content5.setText("");
        }

    }

    /**
     * Looks up the five text views that setData writes to; setData needs these fields to be set
     * first.
     */
    @Override
    public void onInitializeView() {
        super.onInitializeView();
        tv_content1 = findViewById(R.id.tv_content1);
        tv_content2 = findViewById(R.id.tv_content2);
        tv_content3 = findViewById(R.id.tv_content3);
        tv_content4 = findViewById(R.id.tv_content4);
        tv_content5 = findViewById(R.id.tv_content5);


    }

    @Override
    public void onItemViewClick(SellCodeRecordBean.SellCodeRecord data) {
        super.onItemViewClick(data);

    }
}
