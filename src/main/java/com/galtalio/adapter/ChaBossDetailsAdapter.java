/*
 * Adapter that creates one ChaBossDetailsHolder per row from the item_cha_boss_details layout. It
 * passes on the activity and the mode string it was built with, which each holder uses to pick
 * which relation field to show.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.ChaBossDetails02Bean;

public class ChaBossDetailsAdapter extends RecyclerAdapter<ChaBossDetails02Bean.ResultBean> {
    private Activity context;
    private String mType;
    public ChaBossDetailsAdapter(Activity context,String mType) {
        super(context);
        this.context = context;
        this.mType=mType;
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int position) {
        // The position argument is unused, so every row gets the same holder type.
        return new ChaBossDetailsHolder(context,parent, R.layout.item_cha_boss_details,mType);
    }
}
