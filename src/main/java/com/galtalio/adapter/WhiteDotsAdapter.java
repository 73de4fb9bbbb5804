/*
 * Draws a row of indicator dots, one per string in the list, using the layout passed in. Each
 * item's view_oval gets one of two dot backgrounds.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;

import java.util.List;

public class WhiteDotsAdapter extends CsbaoRecyclerBaseAdapter<String> {

    public WhiteDotsAdapter(Activity activity, List<String> list, int layoutId) {
        super(activity, list, layoutId);
    }

    @Override
    public void convert(CsbaoRecyclerViewHolder holder, String object, int position) {

        // "1" selects dot_4275fc. Any other value, including null, which TextUtils.equals accepts,
        // selects dot_cacddd.
        if (TextUtils.equals(object,"1")) {
            holder.setBackgroundRes(R.id.view_oval, R.drawable.dot_4275fc);
        } else {
            holder.setBackgroundRes(R.id.view_oval, R.drawable.dot_cacddd);
        }
    }

}
