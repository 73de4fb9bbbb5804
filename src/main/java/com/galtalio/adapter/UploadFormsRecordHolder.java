/*
 * Binds one uploaded report record in a list grouped by quarter. itemFlag 1 marks the first record
 * of a group: it shows a year-and-quarter header and hides the separator. itemFlag 2 shows the
 * separator and hides the header. Any other flag leaves both views as they were. Every row shows
 * its upload time.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.bean.UploadFormsRecordBean;

public class UploadFormsRecordHolder extends BaseViewHolder<UploadFormsRecordBean.UploadFormsRecord.ReportList> {

    private Activity context;
    private TextView tv_tips_time,tv_createTime;
    private View space_line;

    public UploadFormsRecordHolder(Activity context, ViewGroup itemView, int layoutId) {
        super(itemView, layoutId);
        this.context = context;
    }

    @Override
    public void setData(final UploadFormsRecordBean.UploadFormsRecord.ReportList object) {
        super.setData(object);

        //第一条记录添加
        if (object.itemFlag == 1) {
            space_line.setVisibility(View.GONE);
            tv_tips_time.setVisibility(View.VISIBLE);
            // quarter is compared as a string from "1" to "4". For example, year "Y" with quarter
            // "2" gives "Y第二季度". Other quarter values leave the header text unchanged.
            switch (object.quarter) {
                case "1":
                    tv_tips_time.setText(object.year + "第一季度");
                    break;
                case "2":
                    tv_tips_time.setText(object.year + "第二季度");
                    break;
                case "3":
                    tv_tips_time.setText(object.year + "第三季度");
                    break;
                case "4":
                    tv_tips_time.setText(object.year + "第四季度");
                    break;
            }
        } else if (object.itemFlag == 2) {
            space_line.setVisibility(View.VISIBLE);
            tv_tips_time.setVisibility(View.GONE);
        }

        tv_createTime.setText("上传时间 "+object.createTime);
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        space_line = findViewById(R.id.space_line);
        tv_tips_time = (TextView) findViewById(R.id.tv_tips_time);
        tv_createTime = (TextView) findViewById(R.id.tv_createTime);
    }

    @Override
    public void onItemViewClick(final UploadFormsRecordBean.UploadFormsRecord.ReportList object) {
        super.onItemViewClick(object);
    }
}
