/*
 * Shows one BeExecuteListBean.Result as a row and opens BeExecuteDetailActivity when it is tapped.
 * onInitializeView looks up five TextViews, setData fills them with labelled fields or '-' for
 * empty ones, and onItemViewClick copies the record's fields into Intent extras for the detail
 * screen.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.bean.BeExecuteListBean;
import com.galtalio.ui.main.BeExecuteDetailActivity;
import com.galtalio.util.TextViewUtil;

public class BeExecuteListHolder extends BaseViewHolder<BeExecuteListBean.Result> {
    private TextView tv_content1, tv_content2, tv_content3, tv_content4, tv_content5;
    private Activity context;
    /**
     * Search text highlighted inside the name line.
     */
    private String specifiedText;

    public BeExecuteListHolder(Activity context, ViewGroup parent, int layoutId, String specifiedText) {
        super(parent, layoutId);
        this.context = context;
        this.specifiedText = specifiedText;
    }

    @Override
    public void setData(final BeExecuteListBean.Result item) {
        super.setData(item);

        if(!TextUtils.isEmpty(item.Name)){
            tv_content1.setText(item.Name);
            // The highlight in colour #578aff is applied only when a name is present, after its
            // text is set.
            TextViewUtil.setSpecifiedText(tv_content1, specifiedText, "#578aff");
        }
        else tv_content1.setText("");

        // Each remaining line gets a Chinese label prefix when its field is non-empty, otherwise a
        // lone '-'.
        if(!TextUtils.isEmpty(item.Anno)) tv_content2.setText("裁判案号: " + item.Anno);
        else tv_content2.setText("-");

        if(!TextUtils.isEmpty(item.Biaodi)) tv_content3.setText("执行标的: " + item.Biaodi);
        else tv_content3.setText("-");

        if(!TextUtils.isEmpty(item.ExecuteGov)) tv_content4.setText("执行法院: " + item.ExecuteGov);
        else tv_content4.setText("-");

        // Only the first ten characters are shown: a 19-character value keeps characters 0 to 9,
        // while a value of exactly 10 characters fails the length > 10 test and shows '-'.
        if(!TextUtils.isEmpty(item.Liandate) && item.Liandate.length() > 10) tv_content5.setText("立案时间: " + item.Liandate.substring(0,10));
        else tv_content5.setText("-");

    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        // setData writes to these fields, so this lookup has to have run before any setData call.
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        tv_content3 = (TextView) findViewById(R.id.tv_content3);
        tv_content4 = (TextView) findViewById(R.id.tv_content4);
        tv_content5 = (TextView) findViewById(R.id.tv_content5);
    }

    /*
     * 列表项点击时触发
     *
     * @param model
     */
    @Override
    public void onItemViewClick(BeExecuteListBean.Result model) {
        super.onItemViewClick(model);

        Intent intent = new Intent(context, BeExecuteDetailActivity.class);
        intent.putExtra("Name", model.Name);
        intent.putExtra("PartyCardNum",model.PartyCardNum);
        intent.putExtra("Biaodi",model.Biaodi);
        intent.putExtra("ExecuteGov",model.ExecuteGov);
        // Under the same length rule the Liandate extra is left out altogether; PartyCardNum is
        // sent although the row never shows it.
        if(!TextUtils.isEmpty(model.Liandate) && model.Liandate.length() > 10
                ) intent.putExtra("Liandate", model.Liandate.substring(0,10));
        intent.putExtra("Anno",model.Anno);
        context.startActivity(intent);
    }

}
