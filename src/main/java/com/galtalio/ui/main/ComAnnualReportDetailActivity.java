/*
 * Shows the details of one annual report picked on the list screen. getData takes the serialized
 * list and the position from the Intent, selects that entry, and copies its basic-information
 * fields, its first website entry and its asset figures into fixed TextViews. getData writes into
 * views that initView looks up, so initView must run first. Null sections and empty fields are
 * skipped, which leaves whatever the layout already shows. Tapping the basic-info header or the
 * assets header flips that section's content block between visible and gone.
 */
package com.galtalio.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.ComAnnualReportBean;
import com.galtalio.util.QMUIStatusBarHelper;

import java.util.ArrayList;

public class ComAnnualReportDetailActivity extends CsbaoBaseActivity {
    private RelativeLayout rl_back;
    private TextView tv_title;
    private String title;
    private int position;
    /**
     * The initial empty instance is replaced when getData assigns the list read from the Intent.
     */
    private ArrayList<ComAnnualReportBean.ResultBean> resultBeans = new ArrayList<>();
    /**
     * The one report on display, taken from resultBeans at the given position.
     */
    private ComAnnualReportBean.ResultBean resultBean2;

    /**
     * The ll_tips views are section headers and the ll_content views are their bodies; onClick
     * pairs ll_tips1 with ll_content1 and ll_tips4 with ll_content4.
     */
    private LinearLayout ll_tips1;
    private LinearLayout ll_tips2;
    private LinearLayout ll_tips3;
    private LinearLayout ll_tips4;
    private LinearLayout ll_content1;
    private LinearLayout ll_content2;
    private LinearLayout ll_content4;
    /**
     * tv_contenta1 to tv_contenta10 receive, in order, company name, registration number, status,
     * employee count, has-website value, contact number, email, post code, the
     * HasNewStockOrByStock value and address.
     */
    private TextView tv_contenta1;//基本信息
    private TextView tv_contenta2;
    private TextView tv_contenta3;
    private TextView tv_contenta4;
    private TextView tv_contenta5;
    private TextView tv_contenta6;
    private TextView tv_contenta7;
    private TextView tv_contenta8;
    private TextView tv_contenta9;
    private TextView tv_contenta10;

    /**
     * These three show only the first entry of the website list: its type, its web address and its
     * name.
     */
    private TextView tv_contentb1;//网站
    private TextView tv_contentb2;
    private TextView tv_contentb3;

    /**
     * tv_contentd1 to tv_contentd8 receive total assets, total owners' equity, gross trading
     * income, total profit, main business income, net profit, total tax amount and total
     * liabilities.
     */
    private TextView tv_contentd1;//资产状况信息
    private TextView tv_contentd2;
    private TextView tv_contentd3;
    private TextView tv_contentd4;
    private TextView tv_contentd5;
    private TextView tv_contentd6;
    private TextView tv_contentd7;
    private TextView tv_contentd8;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comannualreportdetail);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        // Every view that getData and onClick use later is looked up here; calling either of them
        // before this would dereference null fields.
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_tips1 = (LinearLayout) findViewById(R.id.ll_tips1);
        ll_tips2 = (LinearLayout) findViewById(R.id.ll_tips2);
        ll_tips3 = (LinearLayout) findViewById(R.id.ll_tips3);
        ll_tips4 = (LinearLayout) findViewById(R.id.ll_tips4);
        ll_content1 = (LinearLayout) findViewById(R.id.ll_content1);
        ll_content2 = (LinearLayout) findViewById(R.id.ll_content2);
        ll_content4 = (LinearLayout) findViewById(R.id.ll_content4);

        tv_contenta1 = (TextView) findViewById(R.id.tv_contenta1);
        tv_contenta2 = (TextView) findViewById(R.id.tv_contenta2);
        tv_contenta3 = (TextView) findViewById(R.id.tv_contenta3);
        tv_contenta4 = (TextView) findViewById(R.id.tv_contenta4);
        tv_contenta5 = (TextView) findViewById(R.id.tv_contenta5);
        tv_contenta6 = (TextView) findViewById(R.id.tv_contenta6);
        tv_contenta7 = (TextView) findViewById(R.id.tv_contenta7);
        tv_contenta8 = (TextView) findViewById(R.id.tv_contenta8);
        tv_contenta9 = (TextView) findViewById(R.id.tv_contenta9);
        tv_contenta10 = (TextView) findViewById(R.id.tv_contenta10);

        tv_contentb1 = (TextView) findViewById(R.id.tv_contentb1);
        tv_contentb2 = (TextView) findViewById(R.id.tv_contentb2);
        tv_contentb3 = (TextView) findViewById(R.id.tv_contentb3);

        tv_contentd1 = (TextView) findViewById(R.id.tv_contentd1);
        tv_contentd2 = (TextView) findViewById(R.id.tv_contentd2);
        tv_contentd3 = (TextView) findViewById(R.id.tv_contentd3);
        tv_contentd4 = (TextView) findViewById(R.id.tv_contentd4);
        tv_contentd5 = (TextView) findViewById(R.id.tv_contentd5);
        tv_contentd6 = (TextView) findViewById(R.id.tv_contentd6);
        tv_contentd7 = (TextView) findViewById(R.id.tv_contentd7);
        tv_contentd8 = (TextView) findViewById(R.id.tv_contentd8);
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
        // Each header sends its click to onClick, where the header's id decides which content
        // block is toggled.
        ll_tips1.setOnClickListener(this);
        ll_tips2.setOnClickListener(this);
        ll_tips3.setOnClickListener(this);
        ll_tips4.setOnClickListener(this);
    }

    @Override
    public void getData() {
        title = getIntent().getStringExtra("title");
        // Falls back to 0 when the extra is absent, which selects the first report.
        position = getIntent().getIntExtra("position", 0);
        tv_title.setText(title);
        // The unchecked cast relies on the list screen putting an ArrayList of ResultBean under
        // "dataBean"; if position is outside the list's size, get throws
        // IndexOutOfBoundsException. For example, with 3 reports, positions 0 to 2 are valid.
        resultBeans = (ArrayList<ComAnnualReportBean.ResultBean>) getIntent().getSerializableExtra("dataBean");
        resultBean2 = resultBeans.get(position);
        // A null basic-info object skips the whole section; within it, each field is set only when
        // TextUtils.isEmpty is false, so null and empty values both leave the TextView unchanged.
        if (resultBean2.getBasicInfoData() != null) {
            if (!TextUtils.isEmpty(resultBean2.getBasicInfoData().getCompanyName())) {
                tv_contenta1.setText(resultBean2.getBasicInfoData().getCompanyName());
            }
            if (!TextUtils.isEmpty(resultBean2.getBasicInfoData().getRegNo())) {
                tv_contenta2.setText(resultBean2.getBasicInfoData().getRegNo());
            }
            if (!TextUtils.isEmpty(resultBean2.getBasicInfoData().getStatus())) {
                tv_contenta3.setText(resultBean2.getBasicInfoData().getStatus());
            }
            if (!TextUtils.isEmpty(resultBean2.getBasicInfoData().getEmployeeCount())) {
                tv_contenta4.setText(resultBean2.getBasicInfoData().getEmployeeCount());
            }
            if (!TextUtils.isEmpty(resultBean2.getBasicInfoData().getHasWebSite())) {
                tv_contenta5.setText(resultBean2.getBasicInfoData().getHasWebSite());
            }
            if (!TextUtils.isEmpty(resultBean2.getBasicInfoData().getContactNo())) {
                tv_contenta6.setText(resultBean2.getBasicInfoData().getContactNo());
            }
            if (!TextUtils.isEmpty(resultBean2.getBasicInfoData().getEmailAddress())) {
                tv_contenta7.setText(resultBean2.getBasicInfoData().getEmailAddress());
            }
            if (!TextUtils.isEmpty(resultBean2.getBasicInfoData().getPostCode())) {
                tv_contenta8.setText(resultBean2.getBasicInfoData().getPostCode());
            }
            if (!TextUtils.isEmpty(resultBean2.getBasicInfoData().getHasNewStockOrByStock())) {
                tv_contenta9.setText(resultBean2.getBasicInfoData().getHasNewStockOrByStock());
            }
            if (!TextUtils.isEmpty(resultBean2.getBasicInfoData().getAddress())) {
                tv_contenta10.setText(resultBean2.getBasicInfoData().getAddress());
            }
        }
        // The size check guards get(0) against an empty list; these three values are set without
        // the per-field empty check used in the other sections.
        if (resultBean2.getWebSiteList() != null && resultBean2.getWebSiteList().size() > 0) {
            tv_contentb1.setText(resultBean2.getWebSiteList().get(0).getType());
            tv_contentb2.setText(resultBean2.getWebSiteList().get(0).getWebSite());
            tv_contentb3.setText(resultBean2.getWebSiteList().get(0).getName());
        }
        // The asset section follows the same rule as basic info: it is skipped entirely when null,
        // and any single empty field is skipped.
        if (resultBean2.getAssetsData() != null) {
            if (!TextUtils.isEmpty(resultBean2.getAssetsData().getTotalAssets())) {
                tv_contentd1.setText(resultBean2.getAssetsData().getTotalAssets());
            }
            if (!TextUtils.isEmpty(resultBean2.getAssetsData().getTotalOwnersEquity())) {
                tv_contentd2.setText(resultBean2.getAssetsData().getTotalOwnersEquity());
            }
            if (!TextUtils.isEmpty(resultBean2.getAssetsData().getGrossTradingIncome())) {
                tv_contentd3.setText(resultBean2.getAssetsData().getGrossTradingIncome());
            }
            if (!TextUtils.isEmpty(resultBean2.getAssetsData().getTotalProfit())) {
                tv_contentd4.setText(resultBean2.getAssetsData().getTotalProfit());
            }
            if (!TextUtils.isEmpty(resultBean2.getAssetsData().getMainBusinessIncome())) {
                tv_contentd5.setText(resultBean2.getAssetsData().getMainBusinessIncome());
            }
            if (!TextUtils.isEmpty(resultBean2.getAssetsData().getNetProfit())) {
                tv_contentd6.setText(resultBean2.getAssetsData().getNetProfit());
            }
            if (!TextUtils.isEmpty(resultBean2.getAssetsData().getTotalTaxAmount())) {
                tv_contentd7.setText(resultBean2.getAssetsData().getTotalTaxAmount());
            }
            if (!TextUtils.isEmpty(resultBean2.getAssetsData().getTotalLiabilities())) {
                tv_contentd8.setText(resultBean2.getAssetsData().getTotalLiabilities());
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_tips1://基本信息
                // A visible block is hidden with GONE so it no longer takes up space, and any
                // other state, GONE or INVISIBLE, becomes VISIBLE.
                if (ll_content1.getVisibility() == View.VISIBLE) {
                    ll_content1.setVisibility(View.GONE);
                } else {
                    ll_content1.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_tips4://资产状况信息
                // Same toggle, applied to the asset section.
                if (ll_content4.getVisibility() == View.VISIBLE) {
                    ll_content4.setVisibility(View.GONE);
                } else {
                    ll_content4.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
