package com.galtalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.bean.IntelPropertyBean3;
import com.galtalio.ui.main.CopyRightSearchDetailActivity;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.TextViewUtil;

public class CopyRightSearchHolder extends BaseViewHolder<IntelPropertyBean3.Result> {
    private Activity context;

    private TextView tv_content1;
    private TextView tv_content2;
    private TextView tv_content3;
    private TextView tv_content4;
    private TextView tv_content5;
    private TextView tv_content6;

    public CopyRightSearchHolder(Activity context, ViewGroup parent, int resId) {
        super(parent, resId);

        this.context = context;
    }

    @Override
    public void setData(IntelPropertyBean3.Result mData) {
        super.setData(mData);

        if (!TextUtils.isEmpty(mData.Name)) {
            tv_content1.setText(mData.Name);
            // The name is set first. It is then passed to TextViewUtil.setSpecifiedText together
            // with the string stored under "currStr" in InfoConfig (empty when absent) and the
            // colour #578aff.
            TextViewUtil.setSpecifiedText(tv_content1, InfoConfig.getData(context, "currStr", ""), "#578aff");
        }

        if (!TextUtils.isEmpty(mData.Category)) {
            // Any category that contains "录音制品" anywhere is shown as just that label, dropping the
            // rest of the category text.
            if (mData.Category.contains("录音制品")) {
                tv_content3.setText(Html.fromHtml("类型: <font color='#101534'>录音制品</font>"));
            } else {
                tv_content3.setText(Html.fromHtml("类型: <font color='#101534'>" + mData.Category + "</font>"));
            }
        } else {
            tv_content3.setText(Html.fromHtml("类型: <font color='#101534'>-</font>"));
        }

        if (!TextUtils.isEmpty(mData.RegisterNo)) {
            tv_content4.setText(Html.fromHtml("登记号: <font color='#101534'>" + mData.RegisterNo + "</font>"));
        } else {
            tv_content4.setText(Html.fromHtml("登记号: <font color='#101534'>-</font>"));
        }

        // Only dates longer than ten characters are shown, cut to their first ten; a value of ten
        // characters or fewer, or an empty one, shows "-".
        if (!TextUtils.isEmpty(mData.RegisterDate) && mData.RegisterDate.length() > 10) {
            tv_content5.setText(Html.fromHtml("登记日期: <font color='#101534'>" + mData.RegisterDate.substring(0, 10) + "</font>"));
        } else {
            tv_content5.setText(Html.fromHtml("登记日期: <font color='#101534'>-</font>"));
        }

        if (!TextUtils.isEmpty(mData.PublishDate) && mData.PublishDate.length() > 10) {
            tv_content6.setText(Html.fromHtml("首次发布日期: <font color='#101534'>" + mData.PublishDate.substring(0, 10) + "</font>"));
        } else {
            tv_content6.setText(Html.fromHtml("首次发布日期: <font color='#101534'>-</font>"));
        }

    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        tv_content3 = (TextView) findViewById(R.id.tv_content3);
        tv_content4 = (TextView) findViewById(R.id.tv_content4);
        tv_content5 = (TextView) findViewById(R.id.tv_content5);
        tv_content6 = (TextView) findViewById(R.id.tv_content6);
    }

    @Override
    public void onItemViewClick(IntelPropertyBean3.Result mData) {
        super.onItemViewClick(mData);

        // The detail screen receives the raw fields, including the untrimmed dates plus Owner and
        // FinishDate, which the row itself does not display.
        Intent intent = new Intent(context, CopyRightSearchDetailActivity.class);
        intent.putExtra("crType", "著作权详情");
        intent.putExtra("Name",mData.Name);
        intent.putExtra("Category",mData.Category);
        intent.putExtra("Owner",mData.Owner);
        intent.putExtra("RegisterNo",mData.RegisterNo);
        intent.putExtra("RegisterDate",mData.RegisterDate);
        intent.putExtra("FinishDate",mData.FinishDate);
        intent.putExtra("PublishDate",mData.PublishDate);

        context.startActivity(intent);
    }
}
