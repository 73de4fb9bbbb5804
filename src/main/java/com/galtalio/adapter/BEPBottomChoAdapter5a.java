/*
 * Fills the rows of a bottom-dialog choice list from BEPBDTypeBean2 items and reports the tapped
 * row to an OnBottomDialogChoListener4. convert sets the check mark and type name, then tags the
 * row view with its item and position; the one shared onClick reads those tags back and passes
 * typeName, industryDm2 and position to the listener.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.BEPBDTypeBean2;
import com.galtalio.csbaointerface.OnBottomDialogChoListener4;

import java.util.List;

/**
 * 底部Dialog筛选填充适配器
 */

public class BEPBottomChoAdapter5a extends CsbaoRecyclerBaseAdapter<BEPBDTypeBean2>
        implements View.OnClickListener {
    /**
     * Called on every row tap with the tapped item's name, industryDm2 and position.
     */
    private OnBottomDialogChoListener4 listener;

    public BEPBottomChoAdapter5a(Activity context, List<BEPBDTypeBean2> mlist, int itemlayout, OnBottomDialogChoListener4 listener) {
        super(context, mlist, itemlayout);
        this.listener = listener;
    }

    @Override
    public void convert(CsbaoRecyclerViewHolder holder, BEPBDTypeBean2 item, int position) {
        // 数据
        if (item.isSelected == 1){
            // isSelected 1 hides the mark and 2 shows it; any other value leaves whatever
            // visibility the reused row view already had.
            holder.setVisible(R.id.iv_chosign, false);
        }else if (item.isSelected == 2){
            holder.setVisible(R.id.iv_chosign, true);
        }
        holder.setText(R.id.tv_typeName, item.typeName);

        // 布局事件
        LinearLayout layout = (LinearLayout) holder.getConvertView();
        // This adapter is the listener for every row, so the two tags below are how onClick tells
        // rows apart.
        layout.setOnClickListener(this);
        layout.setTag(R.drawable.gif_tag, item);
        layout.setTag(R.drawable.sel_qq, position);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                BEPBDTypeBean2 item = (BEPBDTypeBean2) v.getTag(R.drawable.gif_tag);
                int position = (int) v.getTag(R.drawable.sel_qq);
                listener.onClick(item.typeName, item.industryDm2, position);
                break;
        }
    }
}
