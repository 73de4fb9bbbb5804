/*
 * Fills one deal-record row from a CurrentActiCode record and takes the buyer's or seller's side.
 * The current user is the buyer when the record's incoming phone equals the phone saved under
 * "phone" in InfoConfig. The buyer's view hides two detail rows and shows the purchase channel.
 * The seller's view shows the buyer company, price and buyer phone. Field labels are rewritten on
 * each bind, so a recycled view shows the right side's titles.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.bean.CurrentActiCodeBean3;
import com.galtalio.csbaointerface.On2StringListener;
import com.galtalio.util.InfoConfig;

public class DealRecordlsHolder extends BaseViewHolder<CurrentActiCodeBean3.CurrentActiCode> {
    private TextView tv_content1;
    private TextView tv_content2;
    private LinearLayout ll_content3;
    private TextView tv_content3;
    private TextView tv_content4;
    private TextView tv_content5;
    private Activity context;
    private On2StringListener listener;
    private TextView tv_title_left1;
    private TextView tv_title_left2;
    private TextView tv_title_left3;
    private TextView tv_title_left4;
    private LinearLayout ll_content2;

    public DealRecordlsHolder(Activity context, ViewGroup parent, int itemLayoutId, On2StringListener listener) {
        super(parent, itemLayoutId);
        this.context = context;

        this.listener = listener;
    }

    @Override
    public void setData(final CurrentActiCodeBean3.CurrentActiCode data) {
        super.setData(data);
        // Quantity and time are written only when present, so an empty value leaves whatever a
        // recycled view showed before.
        if (!TextUtils.isEmpty(data.getDealAmount())) {
            tv_content2.setText(data.getDealAmount());
        }
        if (!TextUtils.isEmpty(data.getModifyTime())) {
            tv_content5.setText(data.getModifyTime());
        }
        // Buyer's view: the two optional rows are hidden and the titles are switched to purchase
        // wording.
        if (TextUtils.equals(data.getInUserPhone(), InfoConfig.getData(context, "phone", ""))) {
            ll_content2.setVisibility(View.GONE);
            ll_content3.setVisibility(View.GONE);
            tv_title_left1.setText("购买数量");
            tv_title_left3.setText("买方联系方式");
            tv_title_left4.setText("购买时间");
            // The channel prefers the seller's company name and falls back to the seller's phone
            // when it is empty.
            if (!TextUtils.isEmpty(data.getOutCompanyName())) {
                tv_content1.setText("购买渠道：" + data.getOutCompanyName());
            } else {
                tv_content1.setText("购买渠道：" + data.getOutUserPhone());
            }

        } else {
            // Seller's view: the hidden rows are shown again, which matters when this view was
            // last bound as a buyer row.
            ll_content2.setVisibility(View.VISIBLE);
            ll_content3.setVisibility(View.VISIBLE);
            tv_title_left1.setText("出售数量");
            tv_title_left3.setText("联系方式");
            tv_title_left4.setText("出售时间");
            // A buyer with no company name is shown as "个人" (individual).
            if (!TextUtils.isEmpty(data.getInCompanyName())) {
                tv_content1.setText(data.getInCompanyName());
            } else {
                tv_content1.setText("个人");
            }
            // The price gets a "¥" prefix, so "30" shows as "¥30". An empty price leaves the
            // earlier text in place.
            if (!TextUtils.isEmpty(data.getTotalPrice())) {
                tv_content3.setText("¥"+data.getTotalPrice());
            }
            // An empty buyer phone clears the field explicitly, unlike the price and quantity
            // fields.
            if (!TextUtils.isEmpty(data.getInUserPhone())) {
                tv_content4.setText(data.getInUserPhone());
            } else {
                tv_content4.setText("");
            }

        }
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        tv_content3 = (TextView) findViewById(R.id.tv_content3);
        tv_content4 = (TextView) findViewById(R.id.tv_content4);
        tv_content5 = (TextView) findViewById(R.id.tv_content5);
        ll_content2 = (LinearLayout) findViewById(R.id.ll_content2);
        ll_content3 = (LinearLayout) findViewById(R.id.ll_content3);
        tv_title_left1 = (TextView) findViewById(R.id.tv_title_left1);
        tv_title_left2 = (TextView) findViewById(R.id.tv_title_left2);
        tv_title_left3 = (TextView) findViewById(R.id.tv_title_left3);
        tv_title_left4 = (TextView) findViewById(R.id.tv_title_left4);
    }

    @Override
    public void onItemViewClick(CurrentActiCodeBean3.CurrentActiCode data) {
        super.onItemViewClick(data);
    }
}
