/*
 * Row holder for the bill list. onInitializeView looks up the marker image and the two text views,
 * setData fills them from a TaxMakeBillListBean.DataBean, and onItemViewClick reports the tapped
 * row's layout position through TaxMakeBillListInterface.setNum. setData relies on the fields that
 * onInitializeView assigns, so views have to be looked up before any data is bound.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.bean.TaxMakeBillListBean;
import com.galtalio.csbaointerface.TaxMakeBillListInterface;

public class TaxMakeBillListHolder extends BaseViewHolder<TaxMakeBillListBean.DataBean> {

    private Activity context;

    private TaxMakeBillListInterface mListener;

    public TaxMakeBillListHolder(Activity context, ViewGroup parent, int layoutId, TaxMakeBillListInterface mListener) {
        super(parent, layoutId);
        this.context = context;
        this.mListener = mListener;
    }
    private RoundedImageView iv_icon;
    private TextView tv_name_time, tv_content3, tv_content1;
    private View space_line;
    private ImageView iv_chostate;
    @Override
    public void setData(TaxMakeBillListBean.DataBean data) {
        super.setData(data);
        if (data.getIntType() == 1) {
            iv_chostate.setImageResource(R.mipmap.iv_taxbillcho);
        } else {
            iv_chostate.setImageResource(R.mipmap.iv_taxbilluncho);
        }
        tv_content1.setText("订单日期 " + data.getCreateTime() + "");

        // The amount is prefixed with "￥", and the 36 px span covers only that first character.
        // For example, for the amount 12.5 only the "￥" of "￥12.5" is resized.
        SpannableString sp = new SpannableString("￥" + data.getAmount() );
        sp.setSpan(new AbsoluteSizeSpan(36), 0, 1, 0);
        tv_content3.setText(sp);
    }
    @Override
    public void onInitializeView() {
        super.onInitializeView();

        iv_chostate=(ImageView) findViewById(R.id.iv_chostate);
        tv_content1=(TextView) findViewById(R.id.tv_content1);
        tv_content3=(TextView) findViewById(R.id.tv_content3);
    }

    @Override
    public void onItemViewClick(TaxMakeBillListBean.DataBean data) {
        super.onItemViewClick(data);
        // getLayoutPosition gives the row's current position at tap time, not the position it had
        // when it was bound.
        mListener.setNum(getLayoutPosition());
    }
}
