/*
 * Lists used activation codes, creating a UseActiCodeHolder from item_useacticode for every row.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.UnuseActiCodeBean;

public class UseActiCodeAdapter extends RecyclerAdapter<UnuseActiCodeBean.UnuseActiCode> {

    private Activity context;

    public UseActiCodeAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new UseActiCodeHolder(context, parent, R.layout.item_useacticode);
    }

}
