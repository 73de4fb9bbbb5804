/*
 * Binds shareholder entries into recycler list rows and decides what a tap on a row opens. Each
 * bind writes the icon, name, first tag and stake percent, then stores the entry on the row view
 * under a resource-id key so onClick can read it back. A tap on a holder whose type is not
 * "自然人股东", or whose name contains "公司", opens the company detail screen by KeyNo. Other holders go
 * by the stored "vipType" setting: "0" calls the listener with two empty strings, and "1" opens
 * the related-companies screen with searchKey and the holder's name.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.BusiInfomationDetailBean;
import com.galtalio.csbaointerface.On2StringListener;
import com.galtalio.ui.main.BusiInfomationDetailActivity;
import com.galtalio.ui.main.CorrelationComActivity2;
import com.galtalio.util.InfoConfig;

import java.util.List;

/**
 * 股东
 */

public class BusiDetailMidAdapter1 extends CsbaoRecyclerBaseAdapter<BusiInfomationDetailBean.Partners> implements View.OnClickListener {

    private On2StringListener listener;

    private String searchKey;
    private int vipType;

    public BusiDetailMidAdapter1(Activity context, List<BusiInfomationDetailBean.Partners> datas, int layoutResId, On2StringListener listener) {
        super(context, datas, layoutResId);

        this.listener = listener;
    }

    @Override
    public void convert(CsbaoRecyclerViewHolder holder, BusiInfomationDetailBean.Partners partners, int position) {

        // The first row hides space_view and every later row shows it; both cases are set because
        // row holders are reused across positions.
        if (position == 0) {
            holder.setVisible(R.id.space_view, false);
        } else {
            holder.setVisible(R.id.space_view, true);
        }

        // The icon shows the first character of the name, so "张三" gives "张". A null or empty name
        // clears both the icon and the name text.
        if (!TextUtils.isEmpty(partners.StockName)) {
            holder.setText(R.id.tv_icon, partners.StockName.substring(0, 1));
        } else {
            holder.setText(R.id.tv_icon, "");
            holder.setText(R.id.tv_content1, "");
        }

        // Natural-person holders keep the initial on one background. Any other type gets "企" on a
        // different background. When the name is empty, the icon and name are cleared above.
        if (TextUtils.equals(partners.StockType, "自然人股东")) {
            if (!TextUtils.isEmpty(partners.StockName)) {
                holder.setBackgroundRes(R.id.tv_icon, R.drawable.corners_6babff_3dp);
                holder.setText(R.id.tv_icon, partners.StockName.substring(0, 1));
                holder.setText(R.id.tv_content1, partners.StockName);
            }
        } else {
            if (!TextUtils.isEmpty(partners.StockName)) {
                holder.setBackgroundRes(R.id.tv_icon, R.drawable.corners_1abfb1_3dp);
                holder.setText(R.id.tv_icon, "企");
                holder.setText(R.id.tv_content1, partners.StockName);
            }
        }

        // Only the first tag is shown. With no tags, the text and background (resource 0) are
        // cleared so a reused row keeps no earlier tag.
        if (partners.TagsList != null && partners.TagsList.size() > 0) {
            holder.setText(R.id.tv_content2, partners.TagsList.get(0));
            holder.setBackgroundRes(R.id.tv_content2, R.drawable.corners_ff5757_ltrb);
        } else {
            holder.setText(R.id.tv_content2, "");
            holder.setBackgroundRes(R.id.tv_content2, 0);
        }

        if (!TextUtils.isEmpty(partners.StockPercent)) {
            // Html.fromHtml reads the font tag, so a percent such as "51%" appears after the label
            // in the #FD4420 color. With no percent, the line is hidden.
            String percent = "持股比例 <font color='#FD4420'>" + partners.StockPercent + "</font>";
            holder.setText(R.id.tv_content3, Html.fromHtml(percent));
            holder.setVisible(R.id.tv_content3, true);

        } else {
            holder.setVisible(R.id.tv_content3, false);
        }

        LinearLayout item = (LinearLayout) holder.getConvertView();
        // The keyed setTag takes a resource id as its key; onClick reads the entry back with the
        // same key.
        item.setTag(R.drawable.dialog_custom_bg, partners);
        item.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The switch has only a default branch, so every clicked row takes this path.
        switch (v.getId()) {

            default:

                BusiInfomationDetailBean.Partners partners = (BusiInfomationDetailBean.Partners) v.getTag(R.drawable.dialog_custom_bg);

                // A natural-person entry whose name contains "公司" is still treated as a company.
                // For example, type "自然人股东" with name "某某公司" opens the detail screen.
                if (!TextUtils.equals(partners.StockType, "自然人股东") || partners.StockName.contains("公司")) {
                    // Without a KeyNo the tap does nothing.
                    if (!TextUtils.isEmpty(partners.KeyNo)) {
                        Intent intent = new Intent(mContext, BusiInfomationDetailActivity.class);
                        intent.putExtra("KeyNo", partners.KeyNo);
                        mContext.startActivity(intent);
                    }

                } else {
                    if (!TextUtils.isEmpty(partners.StockName)) {

                        // getData falls back to "". Any value other than "0" or "1", including a
                        // missing one, makes the tap do nothing.
                        switch (InfoConfig.getData(mContext, "vipType", "")) {

                            case "0":
                                listener.onClick("","");
                                break;

                            case "1":
                                Intent intent = new Intent(mContext, CorrelationComActivity2.class);
                                // searchKey is null until setSearchKey has been called.
                                intent.putExtra("searchKey", searchKey);
                                intent.putExtra("personName", partners.StockName);
                                mContext.startActivity(intent);
                                break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sets the value sent as the "searchKey" extra when a person row opens the related-companies
     * screen.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
