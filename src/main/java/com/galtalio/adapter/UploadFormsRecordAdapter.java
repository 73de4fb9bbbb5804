/*
 * Lists uploaded report records, creating an UploadFormsRecordHolder from item_uploadformsrecord
 * for every row regardless of view type.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.UploadFormsRecordBean;

public class UploadFormsRecordAdapter extends RecyclerAdapter<UploadFormsRecordBean.UploadFormsRecord.ReportList> {

    private Activity context;

    public UploadFormsRecordAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new UploadFormsRecordHolder(context, parent, R.layout.item_uploadformsrecord);
    }

}
