/*
 * Relationship radar list adapter that creates a RelationshipRadarHolder for each row and passes
 * it the Activity.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.RelationshipRadarBean;

//关系雷达
public class RelationshipRadarAdapter extends RecyclerAdapter<RelationshipRadarBean.DataBean> {
    /**
     * Kept only to pass to each holder.
     */
    private Activity context;

    public RelationshipRadarAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * Every view type gets the same holder and the item_relationshipradar layout.
     */
    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new RelationshipRadarHolder(context,parent, R.layout.item_relationshipradar);
    }
}
