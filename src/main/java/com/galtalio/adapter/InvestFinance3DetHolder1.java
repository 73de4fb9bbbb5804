/*
 * Binds one financing record to a list row and opens its news article when tapped.
 * onInitializeView looks up a rounded logo, a letter badge and four text views. setData then shows
 * either the logo loaded with Glide or the first letter of the product name, followed by the name,
 * a round and amount line, a trimmed date and a news title. onItemViewClick starts
 * CsbaoWebViewActivity with the record's news URL and a fixed title.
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
import com.galtalio.base.CsbaoWebViewActivity;
import com.galtalio.bean.InvestFinanceBean1;

public class InvestFinance3DetHolder1 extends BaseViewHolder<InvestFinanceBean1.Result> {
    private Activity context;
    private RoundedImageView iv_icon;
    private TextView tv_icon, tv_content1, tv_content2, tv_content3, tv_content4;

    public InvestFinance3DetHolder1(Activity context, ViewGroup parent, int res) {
        super(parent, res);
        this.context = context;
    }

    @Override
    public void setData(InvestFinanceBean1.Result object) {
        super.setData(object);
        // Exactly one of the logo and the letter badge is visible per row, chosen by whether an
        // image URL is present.
        if (!TextUtils.isEmpty(object.ImageUrl)) {
            Glide.with(context).load(object.ImageUrl).into(iv_icon);
            iv_icon.setVisibility(View.VISIBLE);
            tv_icon.setVisibility(View.GONE);
        } else {
            iv_icon.setVisibility(View.GONE);
            tv_icon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(object.ProductName)) {
                tv_icon.setText(object.ProductName.substring(0, 1));
            }
        }

        if (!TextUtils.isEmpty(object.ProductName)) {
            tv_content1.setText(object.ProductName);
        }

        // The line is hidden only when both round and amount are empty. A single missing value
        // shows as a dash, so round "A" with no amount gives "A   -".
        if (TextUtils.isEmpty(object.Round) && TextUtils.isEmpty(object.Amount)) {
            tv_content2.setVisibility(View.GONE);
        } else {
            String a = "-", b = "-";
            if (!TextUtils.isEmpty(object.Round)) {
                a = object.Round;
            }
            if (!TextUtils.isEmpty(object.Amount)) {
                b = object.Amount;
            }
            tv_content2.setText(a + "   " + b);
            tv_content2.setVisibility(View.VISIBLE);
        }

        // Only values longer than 10 characters are cut to their first 10 and written, so a
        // 19-character timestamp keeps just its leading 10 characters.
        if (!TextUtils.isEmpty(object.FunderDate)) {
            if (object.FunderDate.length() > 10) {
                tv_content3.setText(object.FunderDate.substring(0, 10));
            }
        }

        if (!TextUtils.isEmpty(object.NewsTitle)) {
            tv_content4.setText(object.NewsTitle);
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
        tv_content4 = (TextView) findViewById(R.id.tv_content4);
    }

    /**
     * The Activity stored by the constructor is the one that launches the web view screen.
     */
    @Override
    public void onItemViewClick(InvestFinanceBean1.Result object) {
        super.onItemViewClick(object);
        Intent i = new Intent(context, CsbaoWebViewActivity.class);
        i.putExtra("url", object.NewsUrl);
        i.putExtra("title", "融资动态");
        context.startActivity(i);
    }
}
