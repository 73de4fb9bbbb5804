/*
 * Shows one BreakProListBean2.Result as a row and, on tap, opens a detail screen chosen by the
 * record's OrgType. onInitializeView looks up five TextViews, setData fills them with raw field
 * values or blanks, and onItemViewClick copies the same fourteen fields into Intent extras for
 * either BreakProDetail1Activity or BreakProDetail2Activity.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.bean.BreakProListBean2;
import com.galtalio.ui.main.BreakProDetail1Activity;
import com.galtalio.ui.main.BreakProDetail2Activity;
import com.galtalio.util.TextViewUtil;

public class BreakProListHolder extends BaseViewHolder<BreakProListBean2.Result> {
    private TextView tv_content1, tv_content2, tv_content3, tv_content4, tv_content5;
    private Activity context;
    /**
     * Search text highlighted inside the name line.
     */
    private String specifiedText;

    public BreakProListHolder(Activity context, ViewGroup parent, int layoutId, String specifiedText) {
        super(parent, layoutId);
        this.context = context;
        this.specifiedText = specifiedText;
    }

    @Override
    public void setData(final BreakProListBean2.Result item) {
        super.setData(item);

        tv_content1.setText(TextUtils.isEmpty(item.Name) ? "" : item.Name);
        // Runs on every bind with colour #578aff, including when the name was set to an empty
        // string.
        TextViewUtil.setSpecifiedText(tv_content1, specifiedText, "#578aff");

        // Empty fields are shown blank rather than replaced with a placeholder.
        tv_content2.setText(TextUtils.isEmpty(item.Anno) ? "" : item.Anno);
        tv_content3.setText(TextUtils.isEmpty(item.Executegov) ? "" : item.Executegov);
        tv_content4.setText(TextUtils.isEmpty(item.Executestatus) ? "" : item.Executestatus);
        // A Publicdate longer than ten characters is cut to its first ten, so 19 characters become
        // 10; a value of ten or fewer characters shows blank.
        tv_content5.setText(!TextUtils.isEmpty(item.Publicdate) && item.Publicdate.length() > 10 ? item.Publicdate.substring(0,10) : "");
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
    public void onItemViewClick(BreakProListBean2.Result model) {
        super.onItemViewClick(model);

        String orgtype = model.OrgType;
        Intent intent1;
        Intent intent2;
        // A String switch throws NullPointerException when OrgType is null; any value other than
        // "1", "2" or "3" matches no case, so the tap opens nothing.
        switch (orgtype){
            case "1":
                //个人
                intent1 = new Intent(context, BreakProDetail1Activity.class);
                // Untrimmed values are passed, so Liandate and Publicdate reach the detail screen
                // without the ten-character cut used in the row.
                intent1.putExtra("Name", model.Name);
                intent1.putExtra("Sexy", model.Sexy);
                intent1.putExtra("Age",model.Age);
                intent1.putExtra("Orgno",model.Orgno);
                intent1.putExtra("Yiwu",model.Yiwu);
                intent1.putExtra("Executestatus",model.Executestatus);
                intent1.putExtra("Actionremark",model.Actionremark);
                intent1.putExtra("Executegov",model.Executegov);
                intent1.putExtra("Province",model.Province);
                intent1.putExtra("Executeno",model.Executeno);
                intent1.putExtra("Liandate",model.Liandate);
                intent1.putExtra("Anno",model.Anno);
                intent1.putExtra("Executeunite",model.Executeunite);
                intent1.putExtra("Publicdate",model.Publicdate);
                context.startActivity(intent1);
                break;
            // Case "2" has no statements or break, so it falls through and both "2" and "3" open
            // BreakProDetail2Activity with identical extras.
            case "2":
                //组织
            case "3":
                //组织
                intent2 = new Intent(context, BreakProDetail2Activity.class);
                // These extras mirror the personal branch key for key; a field added to one branch
                // must be added to the other for both screens to receive it.
                intent2.putExtra("Name", model.Name);
                intent2.putExtra("Sexy", model.Sexy);
                intent2.putExtra("Age",model.Age);
                intent2.putExtra("Orgno",model.Orgno);
                intent2.putExtra("Yiwu",model.Yiwu);
                intent2.putExtra("Executestatus",model.Executestatus);
                intent2.putExtra("Actionremark",model.Actionremark);
                intent2.putExtra("Executegov",model.Executegov);
                intent2.putExtra("Province",model.Province);
                intent2.putExtra("Executeno",model.Executeno);
                intent2.putExtra("Liandate",model.Liandate);
                intent2.putExtra("Anno",model.Anno);
                intent2.putExtra("Executeunite",model.Executeunite);
                intent2.putExtra("Publicdate",model.Publicdate);
                context.startActivity(intent2);
                break;
        }

    }

}
