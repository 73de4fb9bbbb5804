/*
 * Fills one related-company row in item_correlationcom3 with the logo, name, coloured status,
 * shareholding, registered capital and a second relation value. Tapping the row opens
 * BusiInfomationDetailActivity for its KeyNo. onInitializeView binds all six views and must run
 * before setData. Both relation lines come from one pass over RelationList: type "1" feeds the
 * shareholding line and type "2" feeds tv_content5.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.bean.CorrelationComBean;
import com.galtalio.ui.main.BusiInfomationDetailActivity;

public class CorrelationComHolder3 extends BaseViewHolder<CorrelationComBean.CorrelationCom> {
    private Activity context;

    private ImageView iv_icon;
    private TextView tv_content1;
    private TextView tv_content2;
    private TextView tv_content3;
    private TextView tv_content4;
    private TextView tv_content5;

    public CorrelationComHolder3(Activity context, ViewGroup parent, int resId) {
        super(parent, resId);

        this.context = context;
    }

    @Override
    public void setData(CorrelationComBean.CorrelationCom mData) {
        super.setData(mData);

        // If Glide cannot load ImageUrl, the default company icon is shown.
        RequestOptions requestOptions = new RequestOptions().error(R.mipmap.iv_default_com);
        Glide.with(context).load(mData.ImageUrl).apply(requestOptions).into(iv_icon);

        if (!TextUtils.isEmpty(mData.Name)) {
            tv_content1.setText(mData.Name);
        }

        // The status colour is set in both branches of the switch, so a reused row always gets the
        // colour of its current status.
        if (!TextUtils.isEmpty(mData.Status)) {
            switch (mData.Status) {
                case "注销":
                    tv_content2.setTextColor(Color.parseColor("#FD4420"));
                    break;
                default:
                    tv_content2.setTextColor(Color.parseColor("#147FF5"));
            }

            tv_content2.setText(mData.Status);
        } else {
            tv_content2.setText("");
        }

        // Each flag tracks one relation type, so a dash can be written after the loop when that
        // type never appeared.
        boolean isVisible3=false,isVisible5=false;
        for (int i = 0; i < mData.RelationList.size(); i++) {
            switch (mData.RelationList.get(i).Type) {
                case "1":
                    tv_content3.setText("持股: " + mData.RelationList.get(i).Value);
                    isVisible3=true;
                    break;
                case "2":
                    // An empty type "2" value writes a dash without setting the flag, so a later
                    // non-empty type "2" entry can still replace it. The last type "2" entry in
                    // the list decides the text: a non-empty entry followed by an empty one leaves
                    // "-".
                    if (!TextUtils.isEmpty(mData.RelationList.get(i).Value)) {
                        tv_content5.setText(mData.RelationList.get(i).Value);
                        isVisible5=true;
                    } else {
                        tv_content5.setText("-");
                    }
                    break;
            }
        }

        if (!isVisible3){
            tv_content3.setText("持股: -");
        }
        if (!isVisible5){
            tv_content5.setText("-");
        }

        // Registered capital falls back to "注册资本: -" when empty.
        if (!TextUtils.isEmpty(mData.RegCap)) {
            tv_content4.setText("注册资本: " + mData.RegCap);
        } else {
            tv_content4.setText("注册资本: -");
        }
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        tv_content3 = (TextView) findViewById(R.id.tv_content3);
        tv_content4 = (TextView) findViewById(R.id.tv_content4);
        tv_content5 = (TextView) findViewById(R.id.tv_content5);
    }

    @Override
    public void onItemViewClick(CorrelationComBean.CorrelationCom mData) {
        super.onItemViewClick(mData);

        if (!TextUtils.isEmpty(mData.KeyNo)) {
            Intent intent = new Intent(context, BusiInfomationDetailActivity.class);
            intent.putExtra("KeyNo", mData.KeyNo);
            context.startActivity(intent);
        }
    }

}
