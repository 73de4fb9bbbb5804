/*
 * Shows hot search keywords as tappable text rows. Each keyword is stored on its view as a tag,
 * and a tap sends that keyword to the listener.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.View;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.csbaointerface.OnStringAndPosListener;

import java.util.List;

public class HotSearchAdapter extends CsbaoRecyclerBaseAdapter<String> implements View.OnClickListener {

    private OnStringAndPosListener listener;

    public HotSearchAdapter(Activity mContext, List<String> mData, int mLayoutId, OnStringAndPosListener listener) {
        super(mContext, mData, mLayoutId);
        this.listener = listener;
    }

    @Override
    public void convert(CsbaoRecyclerViewHolder helper, String item, int position) {
        helper.setText(R.id.tv_content, item);
        // Each bind sets the text and its medium weight together, so recycled views keep the
        // style.
        helper.setTextMedium(R.id.tv_content);
        // The tag is set on the text view itself, the same view that gets the click listener, so
        // onClick can read the keyword back.
        helper.setTag(R.id.tv_content, R.drawable.corners_white, item);
        helper.setOnClickListener(R.id.tv_content, this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
        String token = (String) v.getTag(R.drawable.corners_white);
        // The position argument is always 0, so the listener learns only which keyword was tapped,
        // not its row.
        listener.onClick(token, 0);

    }
}
