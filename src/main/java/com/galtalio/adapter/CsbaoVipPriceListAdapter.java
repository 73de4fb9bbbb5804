/*
 * Binds VIP price plans into list rows: each row shows the plan name, a struck-through original
 * price and the current price. The first row gets a badge, and the row is styled blue or grey by
 * its type. Tapping a row's price block sends that row's position to the hosting pay activity
 * through setChoose. The host activity must therefore be a CsbaoVipPayActivity.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.CsbaoVipPriceListBean;
import com.galtalio.ui.main.CsbaoVipPayActivity;

import java.util.List;

public class CsbaoVipPriceListAdapter extends CsbaoRecyclerBaseAdapter<CsbaoVipPriceListBean.DataBean> implements View.OnClickListener {

    /**
     * Held as a Context, but the click handler casts it back to CsbaoVipPayActivity, so the
     * constructor's Activity must be of that type or a click throws ClassCastException.
     */
    private Context mContext;

    public CsbaoVipPriceListAdapter(Activity mContext, List<CsbaoVipPriceListBean.DataBean> mData, int mLayoutId) {
        super(mContext, mData, mLayoutId);
        this.mContext = mContext;
    }

    @Override
    public void convert(CsbaoRecyclerViewHolder helper, CsbaoVipPriceListBean.DataBean item, int position) {
        LinearLayout linear_price = helper.getLinearLayout(R.id.lin_price);
        TextView tv_name = helper.getTextView(R.id.tv_name);
        ImageView iv_tuijian = helper.getImageView(R.id.iv_tuijian);
        TextView tv_yuanjia = helper.getTextView(R.id.tv_yuanjia);
        TextView tv_xianjia = helper.getTextView(R.id.tv_xianjia);

        // An empty remark shows the bare open name; otherwise the remark is appended after a plus
        // sign, so name "Year" with remark "Gift" gives "Year+Gift".
        if (TextUtils.isEmpty(item.getRemark())) {
            tv_name.setText(item.getOpenName());
        } else {
            tv_name.setText(item.getOpenName() + "+" + item.getRemark());
        }
        // Only the row at adapter position 0 shows the badge; every other row hides it explicitly,
        // so a recycled first-row view does not keep it.
        if (position == 0) {
            iv_tuijian.setVisibility(View.VISIBLE);
        } else {
            iv_tuijian.setVisibility(View.GONE);
        }
        // Type 1 selects the blue outline and blue name; every other type value falls to the grey
        // outline and dark name.
        if (item.getType() == 1) {
            linear_price.setBackground(mContext.getResources().getDrawable(R.drawable.bg_lan_line_5));
            tv_name.setTextColor(mContext.getResources().getColor(R.color.color_4275FC));
        } else {
            linear_price.setBackground(mContext.getResources().getDrawable(R.drawable.bg_hui_line_5));
            tv_name.setTextColor(mContext.getResources().getColor(R.color.color_101534));
        }

        tv_yuanjia.setText("￥" + item.getOriginalMoney());
        // The strike-through marks the original price as replaced by the current one shown next to
        // it.
        tv_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_xianjia.setText("￥" + item.getNowMoney());
        // A new listener is attached on every bind, so it always carries the position of the item
        // currently shown in this view.
        linear_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CsbaoVipPayActivity) mContext).setChoose(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
