/*
 * Fills a popup list of selectable options, each with text and a state flag. The flag picks a
 * light or dark outline. A tap reports the option's flag, the adapter's type, the row position and
 * the text to an On3Integer1StringListener. Row data reaches the click through two view tags.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.StringIntegerBean;
import com.galtalio.csbaointerface.On3Integer1StringListener;

import java.util.List;

public class IncomBillPopAdapter extends CsbaoRecyclerBaseAdapter<StringIntegerBean> implements View.OnClickListener {

    private On3Integer1StringListener listener;
    /**
     * Fixed per adapter instance and reported unchanged with every tap, so one listener can tell
     * apart popups that share it.
     */
    private int type = 0;

    public IncomBillPopAdapter(Activity mContext, List<StringIntegerBean> mData, int mLayoutId, On3Integer1StringListener listener, int type) {
        super(mContext, mData, mLayoutId);
        this.listener = listener;
        this.type = type;

    }

    @Override
    public void convert(CsbaoRecyclerViewHolder helper, StringIntegerBean item, int position) {
        helper.setText(R.id.tv_content, item.str1);
        // Flag 0 gives the light outline and 1 the dark one; any other value keeps the background
        // a recycled view already had.
        switch (item.int2) {
            case 0:
                helper.setBackgroundRes(R.id.tv_content, R.drawable.corners_ffffff_e5e5e5_2dp);
                break;

            case 1:
                helper.setBackgroundRes(R.id.tv_content, R.drawable.corners_ffffff_101533_2dp);
                break;

        }
        LinearLayout convertView = (LinearLayout) helper.getConvertView();
        convertView.setOnClickListener(this);
        // Two separate drawable ids act as tag keys, one for the item and one for its position,
        // and onClick reads them back with the same keys.
        convertView.setTag(R.drawable.def_qq, item);
        convertView.setTag(R.drawable.corners_white, position);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
        StringIntegerBean stringIntegerBean = (StringIntegerBean) v.getTag(R.drawable.def_qq);
        int pos = (Integer) v.getTag(R.drawable.corners_white);
        // The arguments go in the order flag, adapter type, position, text; for the third option
        // with flag 1 in a type 2 popup, that is (1, 2, 2, text).
        listener.onClick(stringIntegerBean.int2, type, pos, stringIntegerBean.str1);

    }
}
