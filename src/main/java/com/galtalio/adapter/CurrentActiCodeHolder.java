/*
 * Fills one activation-code trade row from a CurrentActiCode record and changes the view by
 * whether the signed-in user is the seller. It checks the record's outgoing phone against the
 * phone saved under "phone" in InfoConfig. The seller sees the buyer's company and phone, or a
 * placeholder while no buyer has paid. The buyer sees the seller. The status code picks the label,
 * colour, timestamp and whether a cancel button appears. Tapping cancel passes the record id and
 * row position to the OnStringAndPosListener.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.bean.CurrentActiCodeBean3;
import com.galtalio.csbaointerface.OnStringAndPosListener;
import com.galtalio.util.InfoConfig;

/**
 * View fields are filled in onInitializeView and read in setData, so setData relies on the lookups
 * having already run for this holder.
 */
public class CurrentActiCodeHolder extends BaseViewHolder<CurrentActiCodeBean3.CurrentActiCode> {

    private ImageView iv_icon;
    private TextView tv_content1;
    private TextView tv_content2;
    private TextView tv_content3;
    private TextView tv_content4;
    private Activity context;
    private TextView tv_status_label;
    private OnStringAndPosListener listener;
    private TextView tv_numlabel;
    private TextView tv_content6;
    private TextView tv_content7;
    private TextView tv_cancel;

    public CurrentActiCodeHolder(Activity context, ViewGroup parent, int itemLayoutId, OnStringAndPosListener listener) {
        super(parent, itemLayoutId);
        this.context = context;
        this.listener = listener;

    }

    @Override
    public void setData(final CurrentActiCodeBean3.CurrentActiCode data) {
        super.setData(data);

        tv_content3.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG); //粗体
        tv_content4.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG); //粗体
        tv_status_label.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG); //粗体

        // The current user is the seller when the saved phone equals the record's outgoing phone;
        // the empty default means a missing saved phone only matches an empty outgoing phone.
        if (TextUtils.equals(data.getOutUserPhone(), InfoConfig.getData(context, "phone", ""))) {
            tv_numlabel.setText("出售数量");
            // A buyer with no company name is shown as "个人" (individual).
            if (!TextUtils.isEmpty(data.getInCompanyName())) {
                tv_content1.setText(data.getInCompanyName());
            } else {
                tv_content1.setText("个人");
            }

            // With a buyer phone the row shows it in dark text; without one, no buyer exists yet,
            // so the first line is overwritten with a fixed title and the second line reports the
            // order state.
            if (!TextUtils.isEmpty(data.getInUserPhone())) {
                tv_content2.setText(data.getInUserPhone());
                tv_content2.setTextColor(Color.parseColor("#101533"));
            } else {
                tv_content1.setText("税眼查-二维码");
                // Status 0 reads as waiting for the other party to pay; any other status here
                // reads as cancelled, both in grey.
                if (data.getStatus() == 0) {
                    tv_content2.setText("等待对方支付");
                    tv_content2.setTextColor(Color.parseColor("#9FA6AF"));
                } else {
                    tv_content2.setText("订单已取消");
                    tv_content2.setTextColor(Color.parseColor("#9FA6AF"));
                }

            }
        } else {
            // Buyer's view: the label switches to purchase quantity and the row names the seller
            // company, or "个人", and always shows the seller phone.
            tv_numlabel.setText("购买数量");
            if (!TextUtils.isEmpty(data.getOutCompanyName())) {
                tv_content1.setText(data.getOutCompanyName());
            } else {
                tv_content1.setText("个人");
            }
            tv_content2.setText(data.getOutUserPhone());
            tv_content2.setTextColor(Color.parseColor("#101533"));
        }

        // Only statuses 0, 1 and 2 are handled; any other value leaves the cancel button, status
        // label and time from the previous bind of a recycled view.
        switch (data.getStatus()) {
            case 0:
                // Cancel is offered only on pending orders and only to the seller, using the same
                // phone comparison as above.
                if (TextUtils.equals(data.getOutUserPhone(), InfoConfig.getData(context, "phone", ""))) {
                    tv_cancel.setVisibility(View.VISIBLE);
                } else {
                    tv_cancel.setVisibility(View.GONE);
                }
                tv_status_label.setText("待支付");
                tv_status_label.setTextColor(Color.parseColor("#FD4420"));
                // A pending order shows its creation time, while finished and closed orders show
                // their modification time.
                tv_content7.setText(data.createTime);

                break;
            case 1:
                tv_cancel.setVisibility(View.GONE);
                tv_status_label.setText("交易成功");
                tv_status_label.setTextColor(Color.parseColor("#21C27F"));
                tv_content7.setText(data.modifyTime);

                break;

            case 2:
                tv_cancel.setVisibility(View.GONE);
                tv_status_label.setText("关闭交易");
                tv_status_label.setTextColor(Color.parseColor("#101533"));
                tv_content7.setText(data.modifyTime);

                break;
        }

        tv_content3.setText(data.dealAmount);
        tv_content4.setText(data.totalPrice);
        // Without a deal number the label is shown alone, with no colon or value.
        if (!TextUtils.isEmpty(data.dealSn)) {
            tv_content6.setText("订单编号：" + data.dealSn);
        } else {
            tv_content6.setText("订单编号");
        }

        // getLayoutPosition is read at tap time, so the listener gets the row's current position
        // even if items shifted after binding.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(data.id, getLayoutPosition());
            }
        });
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();

        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        tv_content3 = (TextView) findViewById(R.id.tv_content3);
        tv_content4 = (TextView) findViewById(R.id.tv_content4);
        tv_status_label = (TextView) findViewById(R.id.tv_status_label);
        tv_numlabel = (TextView) findViewById(R.id.tv_numlabel);
        tv_content6 = (TextView) findViewById(R.id.tv_content6);
        tv_content7 = (TextView) findViewById(R.id.tv_content7);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    public void onItemViewClick(CurrentActiCodeBean3.CurrentActiCode data) {
        super.onItemViewClick(data);
    }
}
