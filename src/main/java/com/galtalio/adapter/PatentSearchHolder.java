/*
 * Shows one patent search result as a title plus labelled applicant, application number and date
 * lines, with "—" in place of missing values. The title and the applicant have the search text
 * stored under "currStr" highlighted. Tapping the row opens the detail screen for the result's Id.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.bean.IntelPropertyBean2;
import com.galtalio.ui.main.PatentSearchDetailActivity;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.TextViewUtil;

public class PatentSearchHolder extends BaseViewHolder<IntelPropertyBean2.Result> {
    /**
     * Set in onInitializeView; null until that has run.
     */
    private TextView tv_content1, tv_content2, tv_content3, tv_content4;

    private Activity context;

    public PatentSearchHolder(Activity context, ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        this.context = context;
    }

    @Override
    public void setData(IntelPropertyBean2.Result data) {
        super.setData(data);
        // An empty title leaves tv_content1 as it was.
        if (!TextUtils.isEmpty(data.Title)) {
            tv_content1.setText(data.Title);
            // Highlighting runs after setText so it applies to the new title.
            TextViewUtil.setSpecifiedText(tv_content1, InfoConfig.getData(context, "currStr", ""), "#578aff");
        }
        // Only the first applicant is shown. A missing or empty AssigneestringList or a blank
        // first entry shows "—".
        if (data.AssigneestringList != null && !data.AssigneestringList.isEmpty() && !TextUtils.isEmpty(data.AssigneestringList.get(0))) {
            tv_content2.setText(Html.fromHtml("申请人: <font color='#101534'>" + data.AssigneestringList.get(0) + "</font>"));
            TextViewUtil.setSpecifiedText(tv_content2, InfoConfig.getData(context, "currStr", ""), "#578aff");
        } else {
            tv_content2.setText(Html.fromHtml("申请人: <font color='#101534'>—</font>"));
        }
        if (!TextUtils.isEmpty(data.ApplicationNumber)) {
            tv_content3.setText(Html.fromHtml("申请号: <font color='#101534'>" + data.ApplicationNumber + "</font>"));
        } else {
            tv_content3.setText(Html.fromHtml("申请号: <font color='#101534'>—</font>"));
        }
        // Only dates longer than ten characters are shown, cut to their first ten; shorter or
        // empty values show "—".
        if (!TextUtils.isEmpty(data.ApplicationDate) && data.ApplicationDate.length() > 10) {
            tv_content4.setText(Html.fromHtml("申请日期: <font color='#101534'>" + data.ApplicationDate.substring(0, 10) + "</font>"));
        } else {
            tv_content4.setText(Html.fromHtml("申请日期: <font color='#101534'>—</font>"));
        }
    }

    /**
     * The four fields must be bound here before setData reads them.
     */
    @Override
    public void onInitializeView() {
        super.onInitializeView();
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        tv_content3 = (TextView) findViewById(R.id.tv_content3);
        tv_content4 = (TextView) findViewById(R.id.tv_content4);
    }

    /**
     * The clicked result's Id is the only value passed to the detail screen, under the key
     * detailId.
     */
    @Override
    public void onItemViewClick(IntelPropertyBean2.Result item) {
        super.onItemViewClick(item);
        Intent intent = new Intent(context, PatentSearchDetailActivity.class);
        intent.putExtra("detailId", item.Id);
        context.startActivity(intent);
    }
}
