/*
 * Fills bottom-dialog rows from ComReTypeBean.ComReType entries and reports taps to an
 * OnBottomDialogChoListener2. convert shows the mark only for selectedState 2, writes
 * enterpriseTypeName and tags the row with its item; the shared onClick reads that tag and passes
 * the name, hierarchyCode and superiorCode to the listener.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.ComReTypeBean;
import com.galtalio.csbaointerface.OnBottomDialogChoListener2;

import java.util.List;

/**
 * 底部Dialog筛选填充适配器
 */

public class BEPBottomChoAdapter4b extends CsbaoRecyclerBaseAdapter<ComReTypeBean.ComReType>
        implements View.OnClickListener {
    private OnBottomDialogChoListener2 listener;

    public BEPBottomChoAdapter4b(Activity context, List<ComReTypeBean.ComReType> mlist, int itemlayout, OnBottomDialogChoListener2 listener) {
        super(context, mlist, itemlayout);
        this.listener = listener;
    }

    @Override
    public void convert(CsbaoRecyclerViewHolder holder, ComReTypeBean.ComReType item, int position) {
        // 数据
        if (item.selectedState == 2){
            // Every value other than 2 hides the mark, so a reused row never keeps a mark from its
            // previous item.
            holder.setVisible(R.id.iv_sign, true);
        }else {
            holder.setVisible(R.id.iv_sign, false);
        }
        holder.setText(R.id.tv_content, item.enterpriseTypeName);

        // 布局事件
        LinearLayout layout = (LinearLayout) holder.getConvertView();
        // The adapter is the listener for all rows; only the item is tagged, with no position,
        // because the listener's third argument here is superiorCode.
        layout.setOnClickListener(this);
        layout.setTag(R.drawable.gif_tag, item);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                ComReTypeBean.ComReType item = (ComReTypeBean.ComReType) v.getTag(R.drawable.gif_tag);
                listener.onClick(item.enterpriseTypeName, item.hierarchyCode, item.superiorCode);
                break;
        }
    }
}
