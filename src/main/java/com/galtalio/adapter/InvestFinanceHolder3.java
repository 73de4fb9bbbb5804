/*
 * Binds one record with a logo, short name, full name, area and capital type to a list row, and
 * opens a detail screen on tap. setData shows a Glide-loaded logo or, when there is no logo URL,
 * the first letter of the short name. It then shows the short name, the full name and an area and
 * capital-type line. onItemViewClick forwards Id, LogoUrl, SName and Desc to
 * InvestFinance3DetActivity.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.bean.InvestFinanceBean3;
import com.galtalio.ui.main.InvestFinance3DetActivity;

public class InvestFinanceHolder3 extends BaseViewHolder<InvestFinanceBean3.Result> {
    private Activity context;
    private RoundedImageView iv_icon;
    private TextView tv_icon, tv_content1, tv_content2, tv_content3;

    public InvestFinanceHolder3(Activity context, ViewGroup parent, int res) {
        super(parent, res);
        this.context = context;
    }

    @Override
    public void setData(InvestFinanceBean3.Result object) {
        super.setData(object);
        // Logo and letter badge are exclusive: a non-empty LogoUrl shows the image and hides the
        // badge, and otherwise the reverse.
        if (!TextUtils.isEmpty(object.LogoUrl)) {
            Glide.with(context).load(object.LogoUrl).into(iv_icon);
            iv_icon.setVisibility(View.VISIBLE);
            tv_icon.setVisibility(View.GONE);
        } else {
            iv_icon.setVisibility(View.GONE);
            tv_icon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(object.SName)) {
                tv_icon.setText(object.SName.substring(0, 1));
            }
        }

        if (!TextUtils.isEmpty(object.SName)) {
            tv_content1.setText(object.SName);
        }

        if (!TextUtils.isEmpty(object.Name)) {
            tv_content2.setText(object.Name);
        }

        // Hidden only when both area and capital type are empty. One missing value shows as "-",
        // so area "X" with no capital type gives "X   -".
        if (TextUtils.isEmpty(object.Area) && TextUtils.isEmpty(object.CapitalType)) {
            tv_content3.setVisibility(View.GONE);
        } else {
            String a = "-", b = "-";
            if (!TextUtils.isEmpty(object.Area)) {
                a = object.Area;
            }
            if (!TextUtils.isEmpty(object.CapitalType)) {
                b = object.CapitalType;
            }
            tv_content3.setText(a + "   " + b);
            tv_content3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        iv_icon = (RoundedImageView) findViewById(R.id.iv_icon);
        tv_icon = (TextView) findViewById(R.id.tv_icon);
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        tv_content3 = (TextView) findViewById(R.id.tv_content3);
    }

    /**
     * Desc is passed only through the intent; setData never shows it in the row.
     */
    @Override
    public void onItemViewClick(InvestFinanceBean3.Result object) {
        super.onItemViewClick(object);
        Intent i = new Intent(context, InvestFinance3DetActivity.class);
        i.putExtra("Id", object.Id);
        i.putExtra("LogoUrl", object.LogoUrl);
        i.putExtra("SName", object.SName);
        i.putExtra("Desc", object.Desc);
        context.startActivity(i);
    }
}
