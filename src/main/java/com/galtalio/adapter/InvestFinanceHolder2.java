/*
 * Binds one outward-investment change record to a list row. setData fills a letter badge and the
 * company name, a prefix sentence with the invested company name colored through an HTML font tag,
 * the investor's short name and a change date cut to 10 characters. Tapping the row opens
 * BusiInfomationDetailActivity for KeyNo. Tapping the sentence opens it for the invested company's
 * ToKeyNo.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.bean.InvestFinanceBean2;
import com.galtalio.ui.main.BusiInfomationDetailActivity;
import com.galtalio.util.TextViewUtil;

public class InvestFinanceHolder2 extends BaseViewHolder<InvestFinanceBean2.Result> {
    private Activity context;
    private ImageView iv_icon;
    private TextView tv_icon, tv_content1, tv_content2, tv_content3, tv_content4;

    public InvestFinanceHolder2(Activity context, ViewGroup parent, int res) {
        super(parent, res);
        this.context = context;
    }

    @Override
    public void setData(InvestFinanceBean2.Result object) {
        super.setData(object);
        if (!TextUtils.isEmpty(object.CompanyName)) {
            tv_icon.setText(object.CompanyName.substring(0, 1));
        }

        if (!TextUtils.isEmpty(object.CompanyName)) {
            tv_content1.setText(object.CompanyName);
        }

        if (!TextUtils.isEmpty(object.ToCompanyName)) {
            // Html.fromHtml turns the font tag into a colored span, so the invested company name
            // appears in #578AFF after the fixed prefix text.
            tv_content2.setText(Html.fromHtml("对外投资：新增一家公司<font color='#578AFF'>" + object.ToCompanyName + "</font>"));
            TextViewUtil.setSpecifiedText(tv_content2, object.ToCompanyName, "#578aff");
            // The listener captures this bind's object and is replaced on every bind. The else
            // branch clears it, so a recycled row with no invested company does not open an
            // earlier row's company.
            tv_content2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, BusiInfomationDetailActivity.class);
                    i.putExtra("KeyNo", object.ToKeyNo);
                    context.startActivity(i);
                }
            });
        } else {
            tv_content2.setText("");
            tv_content2.setOnClickListener(null);
            tv_content2.setClickable(false);
        }

        if (!TextUtils.isEmpty(object.InvesterShortName)) {
            tv_content3.setText(object.InvesterShortName);
        }

        if (!TextUtils.isEmpty(object.ChangeDate)) {
            // Values of 10 characters or more keep their first 10, so a plain 10-character date is
            // shown whole.
            if (object.ChangeDate.length() > 9) {
                tv_content4.setText(object.ChangeDate.substring(0, 10));
            }
        }
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_icon = (TextView) findViewById(R.id.tv_icon);
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        tv_content3 = (TextView) findViewById(R.id.tv_content3);
        tv_content4 = (TextView) findViewById(R.id.tv_content4);
    }

    /**
     * The detail screen receives this row's KeyNo under the extra key "KeyNo".
     */
    @Override
    public void onItemViewClick(InvestFinanceBean2.Result object) {
        super.onItemViewClick(object);
        Intent i = new Intent(context, BusiInfomationDetailActivity.class);
        i.putExtra("KeyNo", object.KeyNo);
        context.startActivity(i);
    }
}
