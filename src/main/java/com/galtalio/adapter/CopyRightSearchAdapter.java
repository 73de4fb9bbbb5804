package com.galtalio.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.IntelPropertyBean3;

/**
 * 著作权
 */

public class CopyRightSearchAdapter extends RecyclerAdapter<IntelPropertyBean3.Result> {
    private Activity context;

    public CopyRightSearchAdapter(Activity context) {
        super(context);

        this.context = context;
    }

    /**
     * Every row uses the same holder and layout, whatever viewType is. The Activity is passed on
     * because the holder starts the detail screen from it.
     */
    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new CopyRightSearchHolder(context, parent, R.layout.item_copyrightsearch);
    }

}
