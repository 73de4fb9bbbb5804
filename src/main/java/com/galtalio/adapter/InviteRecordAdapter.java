/*
 * Backs the invite record list with a RecyclerAdapter over
 * InviteRecordBean.InviteRecord.InviteList entries, building every row as an InviteRecordHolder
 * inflated from item_inviterecord.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.InviteRecordBean;

public class InviteRecordAdapter extends RecyclerAdapter<InviteRecordBean.InviteRecord.InviteList> {
    private Activity context;

    public InviteRecordAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * The same holder and layout serve every view type, and each holder receives the stored
     * Activity.
     */
    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new InviteRecordHolder(context, parent, R.layout.item_inviterecord);
    }
}
