/*
 * Fills one related-company row in the item_correlationcom2 layout and opens
 * BusiInfomationDetailActivity for its KeyNo on tap. Unlike the first holder, it puts registered
 * capital in tv_content3 and shows the type "1" relation value bare in tv_content5, without a
 * label. onInitializeView must run before setData, since it binds the view fields.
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

public class CorrelationComHolder2 extends BaseViewHolder<CorrelationComBean.CorrelationCom> {
    private Activity context;

    private ImageView iv_icon;
    private TextView tv_content1;
    private TextView tv_content2;
    private TextView tv_content3;
    private TextView tv_content5;

    public CorrelationComHolder2(Activity context, ViewGroup parent, int resId) {
        super(parent, resId);

        this.context = context;
    }

    @Override
    public void setData(CorrelationComBean.CorrelationCom mData) {
        super.setData(mData);

        // Glide shows the default company icon when the image cannot be loaded.
        RequestOptions requestOptions = new RequestOptions().error(R.mipmap.iv_default_com);
        Glide.with(context).load(mData.ImageUrl).apply(requestOptions).into(iv_icon);

        if (!TextUtils.isEmpty(mData.Name)) {
            tv_content1.setText(mData.Name);
        }

        if (!TextUtils.isEmpty(mData.Name)) {
            tv_content1.setText(mData.Name);
        }

        // Only "注销" is drawn in #FD4420; any other non-empty status is drawn in #147FF5, and an
        // empty one clears the text.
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

        // Registered capital keeps its label in both branches, so the row looks the same whether
        // or not a value exists.
        if (!TextUtils.isEmpty(mData.RegCap)) {
            tv_content3.setText("注册资本: " + mData.RegCap);
        } else {
            tv_content3.setText("注册资本: -");
        }

        // The last RelationList entry of type "1" decides tv_content5, since each match overwrites
        // it; with no such entry the view shows "-".
        boolean isVisible=false;
        for (int i = 0; i < mData.RelationList.size(); i++) {
            switch (mData.RelationList.get(i).Type) {
                case "1":
                    tv_content5.setText(mData.RelationList.get(i).Value);
                    isVisible=true;
                    break;
            }
        }

        if (!isVisible){
            tv_content5.setText("-");
        }
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        tv_content3 = (TextView) findViewById(R.id.tv_content3);
        tv_content5 = (TextView) findViewById(R.id.tv_content5);
    }

    @Override
    public void onItemViewClick(CorrelationComBean.CorrelationCom mData) {
        super.onItemViewClick(mData);

        // Taps on rows without a KeyNo are ignored.
        if (!TextUtils.isEmpty(mData.KeyNo)) {
            Intent intent = new Intent(context, BusiInfomationDetailActivity.class);
            intent.putExtra("KeyNo", mData.KeyNo);
            context.startActivity(intent);
        }
    }

}
