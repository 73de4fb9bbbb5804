/*
 * Binds a second coupon list to rows showing amount, name, validity period and remark, with
 * space_view shown only under the last row; no click handling is attached.
 */
package com.galtalio.adapter;

import android.app.Activity;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.base.PreferentialBean;

import java.util.List;

//优惠券
public class PreferentialAdapter2 extends CsbaoRecyclerBaseAdapter<PreferentialBean.NoUserCouponsVoList> {
    public PreferentialAdapter2(Activity context, List<PreferentialBean.NoUserCouponsVoList> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    public void convert(CsbaoRecyclerViewHolder holder, PreferentialBean.NoUserCouponsVoList item, int position) {
        // Set in both branches so a reused row does not keep the spacer from the last position.
        if (position == mDatas.size() - 1) {
            holder.setVisible(R.id.space_view, true);
        } else {
            holder.setVisible(R.id.space_view, false);
        }
        holder.setText(R.id.tv_content1, String.valueOf(item.couponsMoney));
        holder.setText(R.id.tv_content2, item.couponsName);
        // The period is the start date and the expiry date, each with dashes replaced by dots,
        // joined by a dash.
        holder.setText(R.id.tv_content3, item.createTime.replace("-", ".") + "-" + item.expireTime.replace("-", "."));
        holder.setText(R.id.tv_content4, item.remark);
    }
}
