/*
 * Patent search list adapter whose only job is to create a PatentSearchHolder for each row and
 * hand it the Activity it needs for highlighting and navigation.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.IntelPropertyBean2;

//专利搜索
public class PatentSearchAdapter extends RecyclerAdapter<IntelPropertyBean2.Result> {
    private Activity context;

    public PatentSearchAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * Every view type gets the same holder and the item_patentsearch layout.
     */
    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new PatentSearchHolder(context, parent, R.layout.item_patentsearch);
    }
}
