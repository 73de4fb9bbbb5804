/*
 * Item holder that attaches the view-caching CsbaoRecyclerViewHolder to its view, reusing one
 * already stored in that view's tag.
 */
package com.galtalio.base;

import android.content.Context;
import android.view.View;

public class RVHolder extends BaseViewHolder {
    private CsbaoRecyclerViewHolder viewHolder;
    public RVHolder(View view, Context mContext) {
        super(view);
        viewHolder=CsbaoRecyclerViewHolder.getHolder(mContext,view);
    }
    public CsbaoRecyclerViewHolder getViewHolder(){
        return viewHolder;
    }
}
