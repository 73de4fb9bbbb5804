/*
 * Binds invoice history rows: onInitializeView finds the text views, setData writes the order date
 * and a status label, and a click opens InvoiceHistoryDetailsActivity for that record.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.bean.InvoiceHistoryListBean;
import com.galtalio.ui.mine.InvoiceHistoryDetailsActivity;

/**
 * 开票记录列表
 */
public class InvoiceHistoryListHolder extends BaseViewHolder<InvoiceHistoryListBean.DataBean> {
    private TextView tv_content1;
    private TextView tv_content2;
    private TextView tv_jilu_zhuangtai;
    private View space_line;
    private Activity context;

    private RoundedImageView iv_icon;
    private TextView tv_name_time;
    public InvoiceHistoryListHolder(Activity context, ViewGroup parent, int resId) {
        super(parent, resId);
        this.context = context;
    }

    @Override
    public void setData(InvoiceHistoryListBean.DataBean data) {
        super.setData(data);

        tv_content1.setText("订单日期 "+data.getCreateTime());
        // An invoiceType of 0 gets the submitted label; every other value, negatives included,
        // gets the invoiced label.
        switch (data.getInvoiceType()){
            case 0:
                tv_jilu_zhuangtai.setText("已提交");
                break;
            default:
                tv_jilu_zhuangtai.setText("已开票");
                break;
        }
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();

        tv_content1 = findViewById(R.id.tv_content1);
        tv_content2 = findViewById(R.id.tv_content2);
        tv_jilu_zhuangtai = findViewById(R.id.tv_jilu_zhuangtai);
    }

    @Override
    public void onItemViewClick(InvoiceHistoryListBean.DataBean data) {

        super.onItemViewClick(data);

        Intent intent = new Intent(context, InvoiceHistoryDetailsActivity.class);
        // The id travels as a String built with String.valueOf, so the details screen has to read
        // it with getStringExtra rather than as a number; for example, id 42 arrives as "42".
        intent.putExtra("id",String.valueOf(data.getId()));
        context.startActivity(intent);
    }
}
