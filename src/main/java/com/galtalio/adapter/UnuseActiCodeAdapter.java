/*
 * Lists unused activation codes, building each row as an UnuseActiCodeHolder from
 * item_unuseacticode. The same two click listeners are handed to every row, so one callback pair
 * serves the whole list.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.UnuseActiCodeBean;
import com.galtalio.csbaointerface.On2StringListener;

public class UnuseActiCodeAdapter extends RecyclerAdapter<UnuseActiCodeBean.UnuseActiCode> {

    private Activity context;
    /**
     * listener1 is wired to each row's first button and listener2 to its second.
     */
    private On2StringListener listener1,listener2;

    public UnuseActiCodeAdapter(Activity context,On2StringListener listener1,On2StringListener listener2) {
        super(context);
        this.context = context;
        this.listener1 = listener1;
        this.listener2 = listener2;
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new UnuseActiCodeHolder(context, parent, R.layout.item_unuseacticode,listener1,listener2);
    }

}
