/*
 * Creates a SellCodeRecordHolder with the item_sellcoderecord layout for each row, passing on the
 * activity given to the constructor.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.SellCodeRecordBean;

public class SellCodeRecordAdapter extends RecyclerAdapter<SellCodeRecordBean.SellCodeRecord> {

    private Activity context;


    public SellCodeRecordAdapter(Activity context) {
        super(context);

        this.context = context;

    }

    /**
     * viewType is ignored, so every row uses the same holder and layout.
     */
    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return  new SellCodeRecordHolder(context,parent,R.layout.item_sellcoderecord);
    }
}
