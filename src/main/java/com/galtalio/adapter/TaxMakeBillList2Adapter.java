/*
 * Binds bill rows for making a tax invoice, showing a selected or unselected marker, the order
 * date and the amount. A tap on lin_item calls setNum with the row position on the hosting
 * TaxMakeBillListActivity, so the adapter must be built with that activity as its context. The
 * view fields are only a scratch copy of the row currently being bound and are overwritten on
 * every convert call.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.TaxMakeBillListBean;
import com.galtalio.ui.mine.TaxMakeBillListActivity;

import java.util.List;

public class TaxMakeBillList2Adapter extends CsbaoRecyclerBaseAdapter<TaxMakeBillListBean.DataBean> implements View.OnClickListener{

    private Context mContext;

    private LinearLayout lin_item;
    private ImageView iv_chostate;
    private TextView tv_content1,tv_content3;
    public TaxMakeBillList2Adapter(Activity context, List<TaxMakeBillListBean.DataBean> datas, int layout_id) {
        super(context, datas, layout_id);
        mContext = context;

    }

    @Override
    public void convert(final CsbaoRecyclerViewHolder holder, TaxMakeBillListBean.DataBean data, final int position) {
        lin_item=(LinearLayout) holder.getLinearLayout(R.id.lin_item);
        iv_chostate=(ImageView) holder.getImageView(R.id.iv_chostate);
        tv_content1=(TextView) holder.getTextView(R.id.tv_content1);
        tv_content3=(TextView) holder.getTextView(R.id.tv_content3);
        // intType 1 marks the bill as selected and shows the checked icon; every other value shows
        // the unchecked icon.
        if (data.getIntType() == 1) {
            iv_chostate.setImageResource(R.mipmap.iv_taxbillcho);
        } else {
            iv_chostate.setImageResource(R.mipmap.iv_taxbilluncho);
        }
        tv_content1.setText("订单日期 " + data.getCreateTime() + "");

        // Only the first character, the "￥" sign, gets a 36 px absolute size, because the span
        // covers index 0 to 1 and the dip flag is false.
        SpannableString sp = new SpannableString("￥" + data.getAmount() );
        sp.setSpan(new AbsoluteSizeSpan(36), 0, 1, 0);
        tv_content3.setText(sp);

        // The anonymous listener captures position at bind time. The cast throws
        // ClassCastException if mContext is not a TaxMakeBillListActivity.
        lin_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 ((TaxMakeBillListActivity)mContext).setNum(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

}
