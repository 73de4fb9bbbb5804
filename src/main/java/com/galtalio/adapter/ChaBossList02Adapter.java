/*
 * Adapter that builds a ChaBossList02Holder for each row from item_cha_boss_list02. It hands every
 * holder the same activity and On2StringListener, and the holder calls that listener when a row is
 * clicked while the stored vipType is "0".
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.ChaBossList02Bean;
import com.galtalio.csbaointerface.On2StringListener;

public class ChaBossList02Adapter extends RecyclerAdapter<ChaBossList02Bean.DataBean> {
    private Activity context;
    private On2StringListener listener;

    public ChaBossList02Adapter(Activity context, On2StringListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int position) {
        return new ChaBossList02Holder(context, parent, R.layout.item_cha_boss_list02,listener);
    }
}
