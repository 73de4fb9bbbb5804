/*
 * Fills bottom-dialog rows from ComReTypeBean2.ComReType2 entries and reports taps to an
 * OnBottomDialogChoListener3. convert shows the mark only for selectedState 2, writes industryName
 * and tags the row with its item; the shared onClick reads that tag and passes industryName, id
 * and industryDm to the listener.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.ComReTypeBean2;
import com.galtalio.csbaointerface.OnBottomDialogChoListener3;

import java.util.List;

/**
 * 底部Dialog筛选填充适配器
 */

public class BEPBottomChoAdapter5b extends CsbaoRecyclerBaseAdapter<ComReTypeBean2.ComReType2>
        implements View.OnClickListener {
    private OnBottomDialogChoListener3 listener;

    public BEPBottomChoAdapter5b(Activity context, List<ComReTypeBean2.ComReType2> mlist, int itemlayout, OnBottomDialogChoListener3 listener) {
        super(context, mlist, itemlayout);
        this.listener = listener;
    }

    @Override
    public void convert(CsbaoRecyclerViewHolder holder, ComReTypeBean2.ComReType2 item, int position) {
        // 数据
        if (item.selectedState == 2){
            // Every value other than 2 hides the mark, so a reused row never keeps a mark from its
            // previous item.
            holder.setVisible(R.id.iv_sign, true);
        }else {
            holder.setVisible(R.id.iv_sign, false);
        }
        holder.setText(R.id.tv_content, item.industryName);

        // 布局事件
        LinearLayout layout = (LinearLayout) holder.getConvertView();
        // The adapter is the listener for all rows; only the item is tagged, since the listener
        // needs no position.
        layout.setOnClickListener(this);
        layout.setTag(R.drawable.gif_tag, item);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                ComReTypeBean2.ComReType2 item = (ComReTypeBean2.ComReType2) v.getTag(R.drawable.gif_tag);
                listener.onClick(item.industryName, item.id, item.industryDm);
                break;
        }
    }
}
