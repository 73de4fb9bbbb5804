/*
 * Binds one BusiInfomationDetailBean.Partners entry per RecyclerView row through
 * CsbaoRecyclerBaseAdapter, which calls convert with the row's holder, bean and position. Name and
 * percent are written only when present. The tag list decides which of four tag views are shown.
 * Six text fields fall back to "-" when their source string is empty or null. No state is kept
 * beyond what the base class holds.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.BusiInfomationDetailBean;

import java.util.List;

/**
 * 公告信息
 */

public class ComAnnounceAdapter extends CsbaoRecyclerBaseAdapter<BusiInfomationDetailBean.Partners> {

    /**
     * The list and layout id go straight to the base adapter; this class adds no fields of its
     * own.
     */
    public ComAnnounceAdapter(Activity context, List<BusiInfomationDetailBean.Partners> dataList, int layoutResId) {
        super(context, dataList, layoutResId);
    }

    @Override
    public void convert(CsbaoRecyclerViewHolder holder, BusiInfomationDetailBean.Partners mData, int position) {
        // The emptiness check guarantees at least one character, so substring(0, 1) cannot go out
        // of range; the icon shows the first UTF-16 unit of the name.
        if (!TextUtils.isEmpty(mData.StockName)) {
            holder.setText(R.id.tv_icon, mData.StockName.substring(0, 1));
            holder.setText(R.id.tv_content1, mData.StockName);
        }

        // The percent string is shown as received; no formatting or percent sign is added here.
        if (!TextUtils.isEmpty(mData.StockPercent)) {
            holder.setText(R.id.tv_percent, mData.StockPercent);
        }

        // Each case fills the first n tag views and hides the rest, so a recycled row never shows
        // tags from the item it held before. For example, two tags fill and show tv_content2a and
        // tv_content2b while tv_content2c and tv_content2d are hidden.
        if (mData.TagsList != null && mData.TagsList.size() > 0) {
            switch (mData.TagsList.size()) {
                case 1:
                    holder.setText(R.id.tv_content2a, mData.TagsList.get(0));
                    holder.setVisible(R.id.tv_content2a, true);
                    holder.setVisible(R.id.tv_content2b, false);
                    holder.setVisible(R.id.tv_content2c, false);
                    holder.setVisible(R.id.tv_content2d, false);
                    break;
                case 2:
                    holder.setText(R.id.tv_content2a, mData.TagsList.get(0));
                    holder.setText(R.id.tv_content2b, mData.TagsList.get(1));
                    holder.setVisible(R.id.tv_content2a, true);
                    holder.setVisible(R.id.tv_content2b, true);
                    holder.setVisible(R.id.tv_content2c, false);
                    holder.setVisible(R.id.tv_content2d, false);
                    break;
                case 3:
                    holder.setText(R.id.tv_content2a, mData.TagsList.get(0));
                    holder.setText(R.id.tv_content2b, mData.TagsList.get(1));
                    holder.setText(R.id.tv_content2c, mData.TagsList.get(2));
                    holder.setVisible(R.id.tv_content2a, true);
                    holder.setVisible(R.id.tv_content2b, true);
                    holder.setVisible(R.id.tv_content2c, true);
                    holder.setVisible(R.id.tv_content2d, false);
                    break;
                case 4:
                    holder.setText(R.id.tv_content2a, mData.TagsList.get(0));
                    holder.setText(R.id.tv_content2b, mData.TagsList.get(1));
                    holder.setText(R.id.tv_content2c, mData.TagsList.get(2));
                    holder.setText(R.id.tv_content2d, mData.TagsList.get(3));
                    holder.setVisible(R.id.tv_content2a, true);
                    holder.setVisible(R.id.tv_content2b, true);
                    holder.setVisible(R.id.tv_content2c, true);
                    holder.setVisible(R.id.tv_content2d, true);
                    break;
                default:
                    holder.setVisible(R.id.tv_content2a, true);
                    holder.setVisible(R.id.tv_content2b, true);
                    holder.setVisible(R.id.tv_content2c, true);
                    holder.setVisible(R.id.tv_content2d, true);
                    break;
            }
        } else {
            // A null or empty tag list hides all four tag views.
            holder.setVisible(R.id.tv_content2a, false);
            holder.setVisible(R.id.tv_content2b, false);
            holder.setVisible(R.id.tv_content2c, false);
            holder.setVisible(R.id.tv_content2d, false);
        }

        // Each of the six fields below is set in both branches, with "-" standing for a missing
        // value, which also overwrites whatever a recycled row displayed.
        if (!TextUtils.isEmpty(mData.ShouldCapi)) {
            holder.setText(R.id.tv_content3, mData.ShouldCapi);
        } else {
            holder.setText(R.id.tv_content3, "-");
        }

        if (!TextUtils.isEmpty(mData.ShoudDate)) {
            holder.setText(R.id.tv_content4, mData.ShoudDate);
        } else {
            holder.setText(R.id.tv_content4, "-");
        }

        if (!TextUtils.isEmpty(mData.RealCapi)) {
            holder.setText(R.id.tv_content5, mData.RealCapi);
        } else {
            holder.setText(R.id.tv_content5, "-");
        }

        if (!TextUtils.isEmpty(mData.CapiDate)) {
            holder.setText(R.id.tv_content6, mData.CapiDate);
        } else {
            holder.setText(R.id.tv_content6, "-");
        }

        if (!TextUtils.isEmpty(mData.InvestType)) {
            holder.setText(R.id.tv_content7, mData.InvestType);
        } else {
            holder.setText(R.id.tv_content7, "-");
        }

        if (!TextUtils.isEmpty(mData.ShoudDate)) {
            holder.setText(R.id.tv_content8, mData.ShoudDate);
        } else {
            holder.setText(R.id.tv_content8, "-");
        }
    }

}
