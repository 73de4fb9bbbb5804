/*
 * Binds judgment records: setData resets six text views, then fills each one from a field of the
 * record when that field is non-empty, mapping the case type code to a label and cutting the
 * filing date to ten characters. A click starts JudgementDetailActivity with the record's Id.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.bean.JudgmentListBean;
import com.galtalio.ui.main.JudgementDetailActivity;
import com.galtalio.util.TextViewUtil;

public class JudgmentListHolder extends BaseViewHolder<JudgmentListBean.JudgmentList> {
    private TextView tv_content1;
    private TextView tv_content2;
    private TextView tv_content3;
    private TextView tv_content4;
    private TextView tv_content5;
    private TextView tv_content6;
    private View space_line;
    private Activity context;
    private String specifiedText;
    public JudgmentListHolder(Activity context, ViewGroup parent, int resId,String specifiedText) {
        super(parent, resId);
        this.context = context;
        this.specifiedText = specifiedText;
    }

    @Override
    public void setData(JudgmentListBean.JudgmentList data) {
        super.setData(data);

        // All fields are cleared first, then each is written only when non-empty; otherwise the
        // view stays empty.
        tv_content1.setText("");
        tv_content2.setText("");
        tv_content3.setText("");
        tv_content4.setText("");
        tv_content5.setText("");
        tv_content6.setText("");
        if(!TextUtils.isEmpty(data.CaseName)){
            tv_content1.setText(data.CaseName);

            // This call runs after setText so TextViewUtil works on the case name just written,
            // with the adapter-wide specifiedText and the colour #578aff; it is skipped when
            // CaseName is empty.
            TextViewUtil.setSpecifiedText(tv_content1,specifiedText,"#578aff");
        }

        if(!TextUtils.isEmpty(data.CaseType)){
            // Two-letter case type codes map to labels; an unknown code leaves tv_content2
            // empty.
            switch(data.CaseType){
                // Matching is exact and case-sensitive, so "GX" falls through like any unknown
                // code.
                case "gx":
                    tv_content2.setText("管辖案件");
                    break;
                case "ms":
                    tv_content2.setText("民事案件");
                    break;
                case "pc":
                    tv_content2.setText("破产案件");
                    break;
                case "xs":
                    tv_content2.setText("刑事案件");
                    break;
                case "xz":
                    tv_content2.setText("行政案件");
                    break;
                case "zx":
                    tv_content2.setText("执行案件");
                    break;
            }
        }

        if(!TextUtils.isEmpty(data.CaseNo)){
            tv_content3.setText("裁判案号: "+data.CaseNo);
        }

        if(!TextUtils.isEmpty(data.CaseReason)){
            tv_content4.setText("案件案由: "+data.CaseReason);
        }

        if(!TextUtils.isEmpty(data.Court)){
            tv_content5.setText("执行法院: "+data.Court);
        }

        // A date is shown only when SubmitDate is longer than ten characters, and only its first
        // ten are kept; a value of exactly ten characters leaves the view empty.
        if(!TextUtils.isEmpty(data.SubmitDate) && data.SubmitDate.length()>10){
            tv_content6.setText("立案时间: "+data.SubmitDate.substring(0,10));
        }
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        tv_content1 = findViewById(R.id.tv_content1);
        tv_content2 = findViewById(R.id.tv_content2);
        tv_content3 = findViewById(R.id.tv_content3);
        tv_content4 = findViewById(R.id.tv_content4);
        tv_content5 = findViewById(R.id.tv_content5);
        tv_content6 = findViewById(R.id.tv_content6);
        space_line = findViewById(R.id.space_line);
    }

    @Override
    public void onItemViewClick(JudgmentListBean.JudgmentList data) {
        super.onItemViewClick(data);
        Intent intent = new Intent(context, JudgementDetailActivity.class);
        // data.Id is passed under the key "id", and the extra's type follows the field's type.
        intent.putExtra("id",data.Id);
        context.startActivity(intent);
    }

}
