/*
 * Binds the user's coupons to a list, showing the amount, name, validity period and remark of
 * each, with a spacer under the last row. When there is more than one coupon, the last row's
 * content block is hidden.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.View;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.base.PreferentialBean;

import java.util.List;

//优惠券
public class PreferentialAdapter1 extends CsbaoRecyclerBaseAdapter<PreferentialBean.YesUserCouponsVoList> implements View.OnClickListener {
    public PreferentialAdapter1(Activity context, List<PreferentialBean.YesUserCouponsVoList> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    public void convert(CsbaoRecyclerViewHolder holder, PreferentialBean.YesUserCouponsVoList item, int position) {
        // Both branches set space_view so a reused row never keeps the last row's spacer.
        if (position == mDatas.size() - 1) {
            holder.setVisible(R.id.space_view, true);
        } else {
            holder.setVisible(R.id.space_view, false);
        }
        holder.setText(R.id.tv_content1, String.valueOf(item.couponsMoney));
        holder.setText(R.id.tv_content2, item.couponsName);
        // Both dates have their dashes turned into dots and are joined by a dash.
        holder.setText(R.id.tv_content3, item.createTime.replace("-", ".") + "-" + item.expireTime.replace("-", "."));
        holder.setText(R.id.tv_content4, item.remark);
        holder.setOnClickListener(R.id.tv_use, this);

        // A single coupon keeps its content visible even though it is also the last row.
        if (mDatas.size() > 1 && position == mDatas.size() - 1) {
            holder.setVisible(R.id.ll_content, false);
        } else {
            holder.setVisible(R.id.ll_content, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_use:

                break;
        }
    }
}
